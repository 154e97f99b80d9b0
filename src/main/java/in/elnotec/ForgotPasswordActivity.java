/*
 * Starts password recovery. The user enters a mobile number, which is checked with
 * SpitechValidation.isValidMobile and posted to forgot-password.php. When the server answers with
 * status "1", the screen opens OTPActivity and passes the number as the "mobile" extra, which
 * OTPActivity requires. Otherwise the server's message is shown as a toast.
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
import in.elnotec.SpitechKit.SpitechValidation;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {


    private String Tag ="ForgotPassword";
    private Button btnForgotPassword;
    private EditText mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        btnForgotPassword =findViewById(R.id.btnForgotPassword);
        mobile =findViewById(R.id.mobile);

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only numbers that pass isValidMobile are sent; anything else marks the field
                // with an error and makes no request.
                if(SpitechValidation.isValidMobile(mobile.getText().toString())){
                    requestOtp();
                }else{
                    mobile.setError("Mobile numbe is empty.");
                }
            }
        });
    }
    void requestOtp(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String number = mobile.getText().toString();
        params.put("mobile", number);
        client.post(AppConfig.AppPath + "forgot-password.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                Log.e(Tag,result);
                try {
                    JSONObject object = new JSONObject(result);
                    // message is read before the status is checked, so a reply without it throws
                    // and is logged, and no screen opens even when status_code is "1".
                    String msg = object.getString("message").trim();
                    // status_code is trimmed and compared ignoring case, so "1" and " 1 " both
                    // count as success.
                    if (object.getString("status_code").trim().equalsIgnoreCase("1")) {
                        Toast.makeText(ForgotPasswordActivity.this,"Otp is sent to your mobile numbe for verification.",Toast.LENGTH_LONG).show();
                        Intent intent =new Intent(ForgotPasswordActivity.this,OTPActivity.class);
                        // The number sent is passed on, even if the user edited the field meanwhile.
                        intent.putExtra("mobile",number);
                        startActivity(intent);

                    }else{
                        Toast.makeText(ForgotPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                    SpitechUtility.closeProgress();
                } catch (Exception e) {
                    Log.e(Tag, e.toString());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport errors show the throwable's text, and the user stays on this screen to
                // retry.
                Toast.makeText(ForgotPasswordActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
            }
        });


    }
}
