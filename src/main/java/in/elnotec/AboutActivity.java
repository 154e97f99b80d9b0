/*
 * Shows the app name and the build's version name, on two lines, in the shared text layout under
 * an About title.
 */
package in.elnotec;

import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle("About");
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME);
    }
}
