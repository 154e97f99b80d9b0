/*
 * Lets the logged-in donor view and change their profile. onCreate binds the form views, reads the
 * session id into donar_id, wires the save button and calls getRecord, which posts that id to
 * get-profile.php and fills the text fields, checkbox and blood group spinner from the reply.
 * Pressing save runs doProfileUpdate, which checks the mobile number and connectivity in validate,
 * then posts every field to update-profile.php and shows the server's message in a dialog. Both
 * requests are asynchronous, and getRecord's reply overwrites whatever the fields hold when it
 * arrives.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;
import in.elnotec.SpitechKit.MySession;
import in.elnotec.SpitechKit.SpitechNetworking;
import in.elnotec.SpitechKit.SpitechValidation;

import org.json.JSONObject;

public class ProfileEditActivity extends BaseActivity {
    String Tag = "ProfileEdit";
    private EditText name,mobile,password,email,city,address,zip;
    Spinner blood_group;
    private CheckBox ckbEyeDonation;
    /**
     * Read once in onCreate and sent with each update; getRecord reads the session again instead
     * of using this field.
     */
    private String donar_id;
    private Button btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit_activity);
        setTitle("Update Profile");
        this.name = findViewById(R.id.name);
        mobile=findViewById(R.id.mobile);
        password=findViewById(R.id.password);
        email=findViewById(R.id.email);
        city=findViewById(R.id.city);
        address=findViewById(R.id.address);
        blood_group=findViewById(R.id.blood_group);
        zip=findViewById(R.id.zip);
        btnSave=findViewById(R.id.btnSave);
        ckbEyeDonation=findViewById(R.id.ckbEyeDonation);
        // getLoggedInId falls back to an empty string when no id is stored.
        donar_id= MySession.getLoggedInId(this);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doProfileUpdate();
            }
        });
        // Loading starts after the listener is set, so save can be pressed before the profile
        // arrives and then sends whatever the fields hold.
        getRecord();
    }


    /**
     * Returns true only when the trimmed mobile passes isValidMobile and a connection is
     * available. A bad number sets an error on the field and skips the connectivity check, while a
     * missing connection shows a toast instead. No other field is checked.
     */
    boolean validate() {
        boolean valid = true;
        String num = mobile.getText().toString().trim();
        if (SpitechValidation.isValidMobile(num) == true) {
            if (SpitechNetworking.isInternetAvailable(ProfileEditActivity.this) == false) {
                Toast.makeText(ProfileEditActivity.this, "Internet not available", Toast.LENGTH_LONG).show();
                valid = false;
            }
        } else {
            valid = false;
            mobile.setError("Invalid mobile number");
        }
        return valid;
    }

    void doProfileUpdate() {
        if (validate()) {
            String eyeDonation;
            // The checkbox is sent as "1" or "0", the same encoding getRecord reads back from
            // is_eye_donar.
            if(ckbEyeDonation.isChecked())
                eyeDonation = "1";
            else
                eyeDonation = "0";
        String url = AppConfig.AppPath + "update-profile.php";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams prm = new RequestParams();
            prm.put("name", name.getText().toString().trim());
            prm.put("mobile", mobile.getText().toString().trim());
            prm.put("email", email.getText().toString().trim());
            prm.put("address", address.getText().toString().trim());
            prm.put("city", city.getText().toString().trim());
            prm.put("zip", zip.getText().toString().trim());
            // getSelectedItem returns null when the spinner has no items, so this line would throw
            // before the request is sent.
            prm.put("blood_group", blood_group.getSelectedItem().toString().trim());
            // The record to update is chosen by the session id, not by anything typed in the form.
            prm.put("donar_id", donar_id);
            prm.put("is_eye_donar", eyeDonation);
        client.post(url, prm, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] hdrs, byte[] rspBody) {
                // The body is decoded with the platform default charset before it is parsed as
                // JSON.
                String response = new String(rspBody);
                Log.e(Tag, response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status_msg = jsonObj.getString("message").trim();
                        String status = jsonObj.getString("status_code").trim();
                    // A status_code of "1" picks the success icon and any other value the error
                    // icon; the text is the server's message in both cases.
                    SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(ProfileEditActivity.this,status.equalsIgnoreCase("1")?SweetAlertDialog.SUCCESS_TYPE:SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText(AppConfig.MessageHeader)
                            .setContentText(status_msg).show();

                    // On success this opens LoginActivity without finishing, so this screen stays
                    // on the back stack.
                    if(status.equalsIgnoreCase("1")) {
                        Intent in=new Intent(ProfileEditActivity.this,LoginActivity.class);
                        startActivity(in);
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing key is only logged; the user sees no message.
                    Log.e(Tag, e.toString());

                }
            }

            @Override
            public void onFailure(int i, Header[] hdrs, byte[] rspBody, Throwable err) {
                Log.e(Tag, "onFailure:" + err.toString());
                Toast.makeText(ProfileEditActivity.this, err.toString(), Toast.LENGTH_LONG).show();
            }
        });
        }
    }



    void getRecord() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams ps = new RequestParams();
        ps.put("donar_id", MySession.getLoggedInId(ProfileEditActivity.this));
        client.post(AppConfig.AppPath + "get-profile.php", ps, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] hdrs, byte[] body) {
                String jsonString = new String(body);
                try {
                    JSONObject json_obj = new JSONObject(jsonString);
                    String statusCode = json_obj.getString("status_code").trim();
                    if (statusCode.equalsIgnoreCase("1")) {
                        // On success, message is itself a JSON string, so it is parsed a second
                        // time. On failure it is plain text shown in the error dialog below.
                        JSONObject result = new JSONObject(json_obj.getString("message"));
                        name.setText(result.getString("name"));
                        mobile.setText(result.getString("mobile"));
                        city.setText(result.getString("city"));
                        email.setText(result.getString("email"));
                        address.setText(result.getString("address"));
                        zip.setText(result.getString("zip"));
                        // A value of " 1 " trims to "1" and checks the box; anything else, such as
                        // "0" or an empty string, unchecks it.
                        if(result.getString("is_eye_donar").trim().equalsIgnoreCase("1"))
                        {
                            ckbEyeDonation.setChecked(true);
                        }
                        else
                        {
                            ckbEyeDonation.setChecked(false);
                        }
                        // Selects the first spinner entry whose text equals the trimmed
                        // blood_group; if none matches, the current selection stays. Example: the
                        // reply "O+" with items [A+, O+] stops at j=1.
                        for (int j=0;j<blood_group.getCount();j++)
                        {
                            String value=blood_group.getItemAtPosition(j).toString();
                            if(value.equals(result.getString("blood_group").trim())) {
                                blood_group.setSelection(j);
                                break;
                            }
                        }

                        }


                    else {
                        String sts = json_obj.getString("message");
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ProfileEditActivity.this, SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setTitleText(AppConfig.MessageHeader)
                                .setContentText(sts).show();
                    }

                } catch (Exception e) {
                    // If a key is missing midway, the fields set before it keep their new values
                    // and the rest are left unchanged.
                    Log.e(Tag, e.toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] hdrs, byte[] body, Throwable err) {
                Toast.makeText(ProfileEditActivity.this, err.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
