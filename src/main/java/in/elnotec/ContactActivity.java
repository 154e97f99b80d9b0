/*
 * Shows the contact_text string in the same one-text layout that AboutActivity fills, and titles
 * the screen Contact.
 */
package in.elnotec;

import android.os.Bundle;
import android.widget.TextView;

public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle("Contact");
        ((TextView) findViewById(R.id.text)).setText(R.string.contact_text);
    }
}
