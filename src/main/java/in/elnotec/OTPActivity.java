/*
 * Second step of password recovery. It takes the mobile number passed by ForgotPasswordActivity
 * and posts it, with the code the user typed, to otp.php. On status "1" it opens
 * ResetPasswordActivity with the same number; any other status shows the server's message and lets
 * the user try again.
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

public class OTPActivity extends BaseActivity {


    private Button btnSave;
    private String mobile;
    private EditText  otp;
    private String Tag ="OTP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // Needs the "mobile" string extra set by ForgotPasswordActivity; if the activity is
        // started without it, this line throws.
        mobile =getIntent().getExtras().getString("mobile").toString();

        btnSave =findViewById(R.id.btnSave);
        otp =findViewById(R.id.otp);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the code's format and correctness are left to
                // the server.
                if(!otp.getText().toString().isEmpty()){
                    verifyOtp();
                }else{
                    otp.setError("OTP is empty.");
                }
            }
        });
    }
    void verifyOtp(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The code is read when the request is built, so edits after the click do not change this
        // request.
        params.put("otp", otp.getText().toString());
        params.put("mobile", mobile);
        client.post(AppConfig.AppPath + "otp.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                Log.e(Tag,result);
                try {
                    JSONObject object = new JSONObject(result);
                    // message is required even on success; a reply lacking it throws and is
                    // logged, and the reset screen does not open.
                    String msg = object.getString("message").trim();
                    if (object.getString("status_code").trim().equalsIgnoreCase("1")) {
                        Toast.makeText(OTPActivity.this,"Otp is verified successfully",Toast.LENGTH_LONG).show();
                        Intent intent =new Intent(OTPActivity.this,ResetPasswordActivity.class);
                        intent.putExtra("mobile",mobile);
                        // No finish follows, so this screen stays on the back stack below the
                        // reset screen.
                        startActivity(intent);

                    }else{
                        Toast.makeText(OTPActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                    SpitechUtility.closeProgress();
                } catch (Exception e) {
                    Log.e(Tag, e.toString());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the toast shows the error, and the typed code stays in the field for
                // another attempt.
                Toast.makeText(OTPActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
            }
        });


    }
}
