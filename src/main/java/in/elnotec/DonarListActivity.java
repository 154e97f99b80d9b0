/*
 * Lists blood donors fetched from get-donar-list.php and opens DonarDetailsActivity for a chosen
 * donor. A dropdown in the action bar sets the field a search applies to (searchBy). The toolbar
 * SearchView submits a query that comes back as an ACTION_SEARCH intent, and handleIntent passes
 * both to loadData. Every request also sends the "SearchFilter" extra of the intent that started
 * the activity, so that extra bundle must be present. The shared list field is the one backing
 * store: each successful reply clears and refills it, then the adapter is told to redraw.
 */
package in.elnotec;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.elnotec.SpitechKit.AppConfig;
import in.elnotec.SpitechKit.SpitechUtility;
import in.elnotec.adapter.DonarListAdapter;
import in.elnotec.adapter.SpinnerNavItem;
import in.elnotec.adapter.TitleNavigationAdapter;
import in.elnotec.storage.DonarDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonarListActivity extends BaseActivity implements ActionBar.OnNavigationListener {

    private TitleNavigationAdapter adapter;
    private ArrayList<SpinnerNavItem> navSpinner;
    private androidx.appcompat.app.ActionBar actionBar;
    DonarListAdapter donarListAdapter;
    String Tag ="DonarList";
    ListView listView;
    /**
     * Backing list shared with every DonarListAdapter this activity creates; replies change it in
     * place rather than replacing it.
     */
    ArrayList<DonarDetails> list =new ArrayList<>();
    /**
     * Field chosen in the dropdown; it stays empty until the navigation callback runs, and a
     * search sent before then goes out with an empty searchBy.
     */
    String searchBy="";
    String SearchFilter ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donar_list);

        // hide the action bar title
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        // Enabling dropdown list navigation for the action bar
        actionBar.setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_LIST);

        // Action bar navigation list (Spinner)
        navSpinner = new ArrayList<SpinnerNavItem>();
        navSpinner.add(new SpinnerNavItem("Blood Group"));
        navSpinner.add(new SpinnerNavItem("City"));
        navSpinner.add(new SpinnerNavItem("Address"));
        navSpinner.add(new SpinnerNavItem("Zip"));

        // title drop down adapter
        adapter = new TitleNavigationAdapter(getApplicationContext(), navSpinner);

        // assigning the spinner navigation
        actionBar.setListNavigationCallbacks(adapter, new androidx.appcompat.app.ActionBar.OnNavigationListener() {

            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // Action to be taken after selecting a spinner item

                switch (itemPosition) {
                    case 0:
                        searchBy = "blood_group";
                        break;
                    case 1:
                        searchBy = "city";
                        break;
                    case 2:
                        searchBy = "address";
                        break;
                    case 3:
                        searchBy = "zip";
                        break;
                }
                Log.e(Tag, searchBy);

                // Returning false reports the event as not handled; the choice takes effect only
                // on the next search.
                return false;
            }
        });

        listView =findViewById(R.id.listView1);
        // Initial unfiltered load; if the activity itself was started by a search, handleIntent
        // then sends a second request with the query.
        loadData("","");
        handleIntent(getIntent());

    }
    /**
     * Opens the profile for mDonar_id, which DonarDetailsActivity reads back under the same
     * "donar_id" key; any exception while starting is logged and the click is dropped.
     */
    public void onItemClick(String mDonar_id) {
        try
        {
            Intent i = new Intent(this, DonarDetailsActivity.class);
            i.putExtra("donar_id", mDonar_id);
            startActivity(i);

        } catch (Exception e) {
            Log.e(Tag, e.toString());
        }

    }

    /**
     * getIntent() keeps the intent that started the activity, so loadData still reads its
     * "SearchFilter" and a search stays within that list.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only search intents trigger a load here, because onCreate has already loaded the
        // unfiltered list for a normal launch.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e(Tag,searchBy+":"+query);

            // Uses the current dropdown field: choosing Blood Group and then searching "O+" posts
            // searchBy=blood_group and query=O+.
            loadData(searchBy,query);

        }
    }
    /**
     * The parameters shadow the searchBy field, so the request uses the values passed in. A fresh
     * adapter is built on each call but over the same list, so the old rows stay visible until the
     * reply clears them.
     */
    void loadData(final String searchBy,final String query){

        donarListAdapter =new DonarListAdapter(this,list);
        listView.setAdapter(donarListAdapter);
        final String apiUrl =AppConfig.AppPath+"get-donar-list.php";
        AsyncHttpClient client = new AsyncHttpClient();
        // The progress dialog opened here is closed in each outcome: success, parse error and
        // network failure.
        SpitechUtility.showProgress(DonarListActivity.this,"Wait...");
        RequestParams params = new RequestParams();
        params.put("searchBy", searchBy);
        params.put("query", query);
        // Always reads the starting intent, not the search intent, so every query stays within
        // that filter; this throws if the activity was started without extras.
        SearchFilter =getIntent().getExtras().getString("SearchFilter");
        params.put("SearchFilter", SearchFilter);
        client.post(apiUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes){
                // Clearing before parsing means a status other than "1" empties the list, and a
                // parse error keeps only the rows added before it.
                list.clear();
                try{
                    String result =new String(bytes);
                    Log.e(Tag,result);

                    JSONObject jObject = new JSONObject(result);


                    // Unlike the detail screen, status_code is not trimmed here, so " 1" counts as
                    // no records.
                    if (jObject.getString("status_code").equalsIgnoreCase("1")) {
                        // message holds the donor array as text. Each element must have donar_id,
                        // name, mobile, city, blood_group and last_donation_date, or parsing stops
                        // at that element.
                        JSONArray jArray = new JSONArray(jObject.getString("message"));

                        for (int j = 0; j < jArray.length(); j++) {

                            JSONObject json = jArray.getJSONObject(j);

                            DonarDetails donarDetails =new DonarDetails();
                            donarDetails.setId(json.getString("donar_id"));
                            donarDetails.setName(json.getString("name"));
                            donarDetails.setMobile(json.getString("mobile"));
                            donarDetails.setCity(json.getString("city"));
                            donarDetails.setBlood_group(json.getString("blood_group"));
                            donarDetails.setLastDonationDate(json.getString("last_donation_date"));

                            list.add(donarDetails);
                        }

                    } else {
                        Log.e(Tag, "No Record Found");
                        Toast.makeText(DonarListActivity.this, jObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    SpitechUtility.closeProgress();
                } catch (Exception e) {
                    Log.e(Tag, apiUrl + e.toString());
                    SpitechUtility.closeProgress();
                }
                // Runs after the try/catch, so the list redraws on success, on an empty result and
                // after a partial parse alike.
                donarListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On network failure the list keeps its earlier rows and no message is shown.
                SpitechUtility.closeProgress();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Binding the SearchView to this activity's searchable configuration makes a submitted
        // query arrive as an ACTION_SEARCH intent, which reaches handleIntent.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =(SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =(SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The checks are independent ifs: a matching id starts its screen, and the call to super
        // still runs afterwards.
        if(id==R.id.action_login){
            startActivity(new Intent(this,LoginActivity.class));

        }
        if(id==R.id.action_register){
            startActivity(new Intent(this,RegisterActivity.class));

        }
        if(id==R.id.action_feedback){
            startActivity(new Intent(this,FeedbackActivity.class));

        }
        if(id==R.id.action_contact){
            startActivity(new Intent(this,ContactActivity.class));

        }
        if(id==R.id.action_about){
            startActivity(new Intent(this,AboutActivity.class));

        }
        if(id==R.id.action_exit){
            // finish followed by System.exit(0) ends the whole process, not just this screen.
            finish();
            System.exit(0);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the label at position i of the title adapter and leaves the selection unhandled;
     * searchBy is set only by the anonymous listener registered in onCreate.
     */
    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        // action to be taken after selecting a spinner item
        Log.e(Tag,adapter.getItem(i).toString());
        return false;
    }
}
