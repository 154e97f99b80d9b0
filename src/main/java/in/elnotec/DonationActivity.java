/*
 * Sends the date, units and location with the session's donor id to add-donation.php through post,
 * after every field passes isFilled.
 */
package in.elnotec;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import in.elnotec.SpitechKit.MySession;

/**
 * Adds a donation of the logged-in donor. On success it closes, and the history reloads on resume.
 */
public class DonationActivity extends BaseActivity {

    private EditText donation_date, unit, location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        setTitle("Add Donation");
        donation_date = findViewById(R.id.donation_date);
        unit = findViewById(R.id.unit);
        location = findViewById(R.id.location);
        findViewById(R.id.btnSave).setOnClickListener(v -> addDonation());
    }

    void addDonation() {
        // isFilled checks all three fields rather than stopping at the first, so each empty one
        // gets its own error before anything is sent.
        if (isFilled(donation_date, unit, location)) {
            RequestParams params = new RequestParams();
            params.put("donar_id", MySession.getLoggedInId(this));
            params.put("donation_date", donation_date.getText().toString().trim());
            params.put("unit", unit.getText().toString().trim());
            params.put("location", location.getText().toString().trim());
            // The toast and finish run only for status 1; any other status shows post's alert and
            // leaves the form open for another try.
            post("add-donation.php", params, message -> {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                finish();
            });
        }
    }
}
