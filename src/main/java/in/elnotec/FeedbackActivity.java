/*
 * Posts name, mobile and message to feedback.php and, when the server accepts them with status 1,
 * toasts its answer and closes.
 */
package in.elnotec;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

/**
 * Sends the user's feedback and shows the server's answer.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText name, mobile, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("Feedback");
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        message = findViewById(R.id.message);
        findViewById(R.id.btnSave).setOnClickListener(v -> sendFeedback());
    }

    void sendFeedback() {
        // No field is checked here: empty values are sent as they are, and a refusal such as an
        // empty message reaches the user through post's alert, which keeps the form open.
        RequestParams params = new RequestParams();
        params.put("name", name.getText().toString().trim());
        params.put("mobile", mobile.getText().toString().trim());
        params.put("message", message.getText().toString().trim());
        post("feedback.php", params, answer -> {
            Toast.makeText(this, answer, Toast.LENGTH_LONG).show();
            finish();
        });
    }
}
