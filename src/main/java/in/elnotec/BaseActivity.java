package in.elnotec;

import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;

import org.json.JSONObject;

/**
 * The screens' common base, with the form post, the alert and the empty-field check that the
 * account, donation and feedback screens share.
 */
public class BaseActivity extends AppCompatActivity {

    interface OnStatusOne {
        void onStatusOne(String message) throws Exception;
    }

    /**
     * Posts params to a page under AppConfig.AppPath. With status "1" the message goes to
     * onStatusOne; with any other status, or when the request fails, it is shown to the user.
     */
    void post(String page, RequestParams params, final OnStatusOne onStatusOne) {
        new AsyncHttpClient().post(AppConfig.AppPath + page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject object = new JSONObject(new String(bytes));
                    String message = object.getString("message").trim();
                    if (object.getString("status_code").trim().equalsIgnoreCase("1")) {
                        onStatusOne.onStatusOne(message);
                    } else {
                        showMessage(message);
                    }
                } catch (Exception e) {
                    Log.e(page, e.toString());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e(page, "onFailure:" + throwable);
                showMessage(throwable.toString());
            }
        });
    }

    void showMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(AppConfig.MessageHeader)
                .setContentText(message)
                .show();
    }

    /** Marks each empty field with an error; true when none is empty. */
    static boolean isFilled(EditText... fields) {
        boolean filled = true;
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(field.getHint() + " is empty.");
                filled = false;
            }
        }
        return filled;
    }
}
