/*
 * Shows the logged-in donor's donation history and offers a button to record a new donation. The
 * history is fetched from get-donation-list.php using the id from MySession and parsed into
 * DonationHistory rows. Those rows live in one list shared with the adapter. Loading runs from
 * both onCreateView and onResume, so the first display sends two requests and returning from
 * DonationActivity refreshes the list.
 */
package in.elnotec;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;
import in.elnotec.SpitechKit.MySession;
import in.elnotec.SpitechKit.SpitechUtility;
import in.elnotec.adapter.DonationHistoryAdapter;
import in.elnotec.storage.DonationHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationHistoryFragment extends Fragment {


    DonationHistoryAdapter donationHistoryAdapter;
    ListView listView;
    String Tag = "DonationHitory";
    /**
     * Handed to the adapter once; loadData only clears and refills it, so the adapter never needs
     * replacing.
     */
    ArrayList<DonationHistory> list =new ArrayList<>();
    FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.donation_history_list, container, false);
        listView =rootView.findViewById(R.id.listView1);
        fab =rootView.findViewById(R.id.fab);
        // Opens DonationActivity; a new record appears through the reload in onResume when the
        // user comes back.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getActivity(),DonationActivity.class);
                startActivity(intent);
            }
        });

        donationHistoryAdapter =new DonationHistoryAdapter(getActivity(),list);
        listView.setAdapter(donationHistoryAdapter);
        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, including right after onCreateView, so each resume
        // costs one network request.
        loadData();
    }

    void loadData(){
        final String apiUrl =AppConfig.AppPath+"get-donation-list.php";
        Log.e(Tag,apiUrl);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The donor id comes from the session, so this screen relies on a logged-in user; the
        // request goes out with whatever id the session returns.
        params.put("donar_id", MySession.getLoggedInId(getActivity()));

        client.post(apiUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Cleared before parsing, so a status other than "1" shows an empty list rather
                // than stale rows.
                list.clear();
                try{
                    String result =new String(bytes);
                    Log.e(Tag,result);

                    JSONObject jObject = new JSONObject(result);

                    if (jObject.getString("status_code").equalsIgnoreCase("1")) {
                        Log.e(Tag, jObject.getString("message"));
                        // Each element needs unit, donation_date and location; a missing key
                        // throws, is logged, and keeps only the rows added before it.
                        JSONArray jArray = new JSONArray(jObject.getString("message"));

                        for (int j = 0; j < jArray.length(); j++) {

                            JSONObject json = jArray.getJSONObject(j);

                            DonationHistory history =new DonationHistory();

                            history.setDonationUnit(json.getString("unit"));
                            history.setDonation_date(json.getString("donation_date"));
                            history.setLocation(json.getString("location"));

                            list.add(history);
                        }


                    } else {
                        Log.e(Tag, "No Record Found");
                    }
                    SpitechUtility.closeProgress();
                } catch (Exception e) {
                    Log.e(Tag, apiUrl + e.toString());
                }
                // Placed after the catch so the view refreshes whether parsing succeeded, found
                // nothing or stopped partway.
                donationHistoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request leaves the previous rows on screen and is not reported to the
                // user.
                SpitechUtility.closeProgress();
            }
        });
    }
}
