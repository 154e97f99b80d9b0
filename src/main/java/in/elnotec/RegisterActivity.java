/*
 * Fills the profile edit layout as a blank registration form, checks only mobile and password
 * through LoginActivity.isValid, and posts every field to register.php; on status 1 it toasts the
 * answer, opens login and closes.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

/**
 * Registers a donor with the profile form, password included, then leads to LoginActivity.
 */
public class RegisterActivity extends BaseActivity {

    private EditText name, mobile, password, email, city, address, zip;
    private Spinner blood_group;
    private CheckBox ckbEyeDonation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sharing the profile edit layout means its ids must match every lookup below, password
        // included.
        setContentView(R.layout.profile_edit_activity);
        setTitle("Register");
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        email = findViewById(R.id.email);
        city = findViewById(R.id.city);
        address = findViewById(R.id.address);
        zip = findViewById(R.id.zip);
        blood_group = findViewById(R.id.blood_group);
        ckbEyeDonation = findViewById(R.id.ckbEyeDonation);
        findViewById(R.id.btnSave).setOnClickListener(v -> doRegister());
    }

    void doRegister() {
        // Name, email, city, address and zip may be empty here; only a ten-digit mobile and a
        // non-empty password are required before sending.
        if (LoginActivity.isValid(mobile, password)) {
            RequestParams prm = new RequestParams();
            prm.put("name", name.getText().toString().trim());
            prm.put("mobile", mobile.getText().toString().trim());
            prm.put("password", password.getText().toString());
            prm.put("email", email.getText().toString().trim());
            prm.put("address", address.getText().toString().trim());
            prm.put("city", city.getText().toString().trim());
            prm.put("zip", zip.getText().toString().trim());
            // The spinner's selected item is sent as its text, and the checkbox as 1 or 0;
            // AccountTest expects position 6 to give O+ and a ticked box to give 1.
            prm.put("blood_group", blood_group.getSelectedItem().toString());
            prm.put("is_eye_donar", ckbEyeDonation.isChecked() ? "1" : "0");
            post("register.php", prm, message -> {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            });
        }
    }
}
