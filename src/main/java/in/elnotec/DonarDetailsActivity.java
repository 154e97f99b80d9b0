/*
 * Shows one donor's profile. onCreate reads a donar_id from the launching intent, wires the call
 * button and calls getRecord. getRecord posts that id to get-profile.php and fills the text views
 * from the reply. The call button dials whatever text the mobile view holds when it is clicked, so
 * before the reply arrives it uses the view's existing text.
 */
package in.elnotec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;

import org.json.JSONObject;

public class DonarDetailsActivity extends BaseActivity {

    private String donar_id;
    String Tag ="ProfileFragment";
    TextView name,city,address,last_donation_date;
    private TextView mobile,email,zip;
    private TextView blood_group;
    private Button btnCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donar_details);


        mobile =findViewById(R.id.mobile);
        name =findViewById(R.id.name);
        city =findViewById(R.id.city);
        address =findViewById(R.id.address);
        email =findViewById(R.id.email);
        zip =findViewById(R.id.zip);
        last_donation_date =findViewById(R.id.last_donation_date);
        blood_group =findViewById(R.id.blood_group);
        btnCall =findViewById(R.id.btnCall);

        // The launching intent must carry a "donar_id" string extra, which
        // DonarListActivity.onItemClick supplies; without extras or that key this line throws and
        // the activity does not start.
        donar_id =getIntent().getExtras().getString("donar_id").toString();

        btnCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The number comes from the displayed text, so surrounding spaces are trimmed
                // before the tel: URI is built.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile.getText().toString().trim()));

                // ACTION_CALL needs CALL_PHONE at runtime; when it has not been granted the click
                // just returns, with no permission request and no message.
                if (ActivityCompat.checkSelfPermission(DonarDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                startActivity(callIntent);
            }
        });
        getRecord();
    }

    void getRecord(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("donar_id", donar_id);
        // The reply is JSON with status_code and message. A status of "1" (trimmed, any case)
        // means message holds the profile object; anything else means message is an error text to
        // show in a dialog.
        client.post(AppConfig.AppPath + "get-profile.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                String result = new String(bytes);

                try {
                    JSONObject object    = new JSONObject(result);
                    if(object.getString("status_code").trim().equalsIgnoreCase("1")){
                        // message is read as a string and parsed again, so this works whether the
                        // server nests the object or sends it as encoded text.
                        JSONObject json = new JSONObject(object.getString("message"));
                        // Every key from name to last_donation_date must be present; a missing one
                        // throws and is logged, leaving the views filled so far set and the rest
                        // unchanged.
                        name.setText(json.getString("name"));
                        mobile.setText(json.getString("mobile"));
                        city.setText(json.getString("city"));
                        email.setText(json.getString("email"));
                        address.setText(json.getString("address"));
                        zip.setText(json.getString("zip"));
                        blood_group.setText(json.getString("blood_group"));
                        last_donation_date.setText(json.getString("last_donation_date"));

                    }else{
                        String message =object.getString("message");
                        new SweetAlertDialog(DonarDetailsActivity.this,SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(AppConfig.MessageHeader)
                                .setContentText(message)
                        .show();
                    }

                } catch (Exception e) {
                    Log.e(Tag, e.toString());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                // Network or HTTP errors show the throwable's text as a long toast, and the views
                // keep their previous contents.
                Toast.makeText(DonarDetailsActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
