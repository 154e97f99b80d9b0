/*
 * Checks the form locally with isValid, which RegisterActivity also uses, then posts to login.php;
 * the status 1 message carries the donor record, and its two fields are stored before home opens
 * and this screen closes.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import in.elnotec.SpitechKit.MySession;
import in.elnotec.SpitechKit.SpitechValidation;

import org.json.JSONObject;

/**
 * Logs a donor in by mobile number and password, keeps the donor's id and name in MySession and
 * opens the donor's home.
 */
public class LoginActivity extends BaseActivity {

    private EditText mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Login");
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.btnLogin).setOnClickListener(v -> doLogin());
        findViewById(R.id.btnForgotPassword).setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    /** The mobile number must be valid and the password not empty. */
    static boolean isValid(EditText mobile, EditText password) {
        // Starting from the password check and testing the mobile afterwards lets both errors
        // appear together, so a blank password and a five-digit mobile are both marked on one
        // click.
        boolean valid = isFilled(password);
        if (!SpitechValidation.isValidMobile(mobile.getText().toString().trim())) {
            mobile.setError("Invalid mobile number");
            valid = false;
        }
        return valid;
    }

    void doLogin() {
        if (isValid(mobile, password)) {
            RequestParams params = new RequestParams();
            params.put("mobile", mobile.getText().toString().trim());
            // The password goes untrimmed, unlike the mobile, so leading or trailing spaces are
            // part of it.
            params.put("password", password.getText().toString());
            post("login.php", params, message -> {
                // The accepted message is itself JSON text; if it fails to parse, post's catch
                // only logs the error and home never opens.
                JSONObject json = new JSONObject(message);
                MySession.setLoggedInId(this, json.getString("donar_id"));
                MySession.setLoggedInName(this, json.getString("name"));
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            });
        }
    }
}
