/*
 * Sets a new password for the account named by a mobile number passed in the launching intent. The
 * save button requires both fields to be non-empty and equal, then resetPassword posts the mobile
 * and new password to reset-password.php. When status_code is "1", it shows a success toast and
 * opens LoginActivity; otherwise the server's message is shown as a toast.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;
import in.elnotec.SpitechKit.SpitechUtility;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    private EditText new_pass,re_pass;
    private String Tag = "ForgotPassword";
    private Button btnSave;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        btnSave=findViewById(R.id.btnSave);
        new_pass=findViewById(R.id.new_pass);
        re_pass=findViewById(R.id.re_pass);
        // The launching intent must carry extras with a "mobile" entry, because getExtras returns
        // null when none were put.
        mobile=getIntent().getExtras().getString("mobile");
        btnSave.setOnClickListener((View v) -> {
            // The checks run in order (new empty, re empty, mismatch), and only the first failure
            // sets an error. Values are compared untrimmed, so "abc " and "abc" do not match.
            if(!new_pass.getText().toString().isEmpty())
            {
                if(!re_pass.getText().toString().isEmpty())
                {
                    if(re_pass.getText().toString().equals(new_pass.getText().toString()))
                    {
                        resetPassword();
                    }
                    else
                    {
                        re_pass.setError("Re-Password and New Password doesn't matched.");
                    }
                }
                else
                {
                    re_pass.setError("Re-Password is empty.");
                }
            }
            else
            {
                new_pass.setError("New Password is empty.");
            }

        });
    }


    void resetPassword() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams ps = new RequestParams();
        ps.put("mobile", mobile);
        // The password is sent exactly as typed, without trimming, which matches the untrimmed
        // comparison.
        ps.put("new_pass",new_pass.getText().toString());
        client.post(AppConfig.AppPath + "reset-password.php", ps, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] hdrs, byte[] body) {
                String jsonString = new String(body);
                Log.e(Tag, jsonString);
                try {
                    JSONObject json_obj = new JSONObject(jsonString);
                    String msg = json_obj.getString("message").trim();
                    String statusCode = json_obj.getString("status_code").trim();
                    if (statusCode.equalsIgnoreCase("1")) {
                        Toast.makeText(ResetPasswordActivity.this,"Password reset successfully.",Toast.LENGTH_LONG).show();
                        Intent in=new Intent(ResetPasswordActivity.this,LoginActivity.class);
                        startActivity(in);
                    } else {
                        Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                    // This dismisses the shared static progress dialog from SpitechUtility if one
                    // is showing; it is skipped when parsing throws.
                    SpitechUtility.closeProgress();
                } catch (Exception e) {
                    Log.e(Tag, e.toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] hdrs, byte[] body, Throwable err) {
                // The raw throwable text is shown, and closeProgress is not called on this path.
                Toast.makeText(ResetPasswordActivity.this, err.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }



}
