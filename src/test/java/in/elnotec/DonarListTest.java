/*
 * Checks the donor list, its search and the details screen against donors registered through
 * StubbedApi. openList enters the list as a user would, via MainActivity's button, so the intent
 * carries the same SearchFilter extra; every check that depends on loaded data waits with waitFor
 * first. The last test also covers the call button's permission gate.
 */
package in.elnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DonarListTest extends StubbedApi {

    /** Opens the donor list as MainActivity's button does, and waits for its rows. */
    ActivityController<DonarListActivity> openList(int button, int rows) throws Exception {
        // The click's intent is then passed to buildActivity, so the list gets exactly the extra
        // MainActivity put in.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
        ActivityController<DonarListActivity> list = Robolectric.buildActivity(DonarListActivity.class, started()).setup();
        // The list fills asynchronously; waiting for the expected row count means later asserts
        // see the full result.
        waitFor(() -> listView(list.get()).getCount() == rows);
        return list;
    }

    static ListView listView(DonarListActivity activity) {
        return activity.findViewById(R.id.listView1);
    }

    @Test
    public void eyeDonorsListsOnlyEyeDonorsAndATapOpensTheDetails() throws Exception {
        String asha = register("Asha", "9000000001", "Pune", "A+", "1");
        register("Ravi", "9000000002", "Pune", "B+", "0");
        register("Meena", "9000000003", "Mumbai", "O-", "1");
        // Two of the three donors are eye donors ("1"), so the eye list must show exactly two
        // rows.
        ListView listView = listView(openList(R.id.btnEye, 2).get());

        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Asha", text(row, R.id.name));
        assertEquals("A+", text(row, R.id.blood_group));
        assertEquals("Pune", text(row, R.id.city));
        assertEquals("9000000001", text(row, R.id.mobile));
        // The test expects registration order: Asha first, Meena second.
        assertEquals("Meena", text(listView.getAdapter().getView(1, null, listView), R.id.name));

        row.performClick();
        Intent details = started();
        assertEquals(DonarDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's donor id must reach DonarDetailsActivity as the donar_id extra.
        assertEquals(asha, details.getStringExtra("donar_id"));
    }

    @Test
    public void searchByCityStaysWithinTheListsFilter() throws Exception {
        register("Asha", "9000000001", "Pune", "A+", "1");
        register("Ravi", "9000000002", "Pune", "B+", "0");
        register("Meena", "9000000003", "Mumbai", "O-", "1");
        ActivityController<DonarListActivity> list = openList(R.id.btnEye, 2);
        ListView listView = listView(list.get());
        // Navigation item 1 is selected before searching; the lowercase query pune must still
        // match Pune, yet Ravi, a Pune donor who is not an eye donor, stays out.
        list.get().getSupportActionBar().setSelectedNavigationItem(1);

        list.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pune"));
        waitFor(() -> listView.getCount() == 1);
        assertEquals("Asha", text(listView.getAdapter().getView(0, null, listView), R.id.name));

        list.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Delhi"));
        // A query with no match empties the list and shows a No Record Found toast.
        waitFor(() -> listView.getCount() == 0);
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBodyThatIsNotJsonStillEndsTheWait() throws Exception {
        // A 200 reply whose body is not JSON must still end in the latest dialog no longer
        // showing, which the test waits for.
        serveOnly(200, "<html>Server busy</html>");
        Robolectric.buildActivity(DonarListActivity.class, new Intent().putExtra("SearchFilter", "blood")).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsShowTheRecordAndCallDialsOnlyWithThePermission() throws Exception {
        String id = register("Asha", "9000000001", "Pune", "A+", "1");
        addDonation(id, "2026-01-05");
        DonarDetailsActivity details = Robolectric.buildActivity(DonarDetailsActivity.class,
                new Intent().putExtra("donar_id", id)).setup().get();
        View root = details.findViewById(android.R.id.content);
        waitFor(() -> text(root, R.id.name).equals("Asha"));
        assertEquals("9000000001", text(root, R.id.mobile));
        assertEquals("A+", text(root, R.id.blood_group));
        assertEquals("2026-01-05", text(root, R.id.last_donation_date));

        details.findViewById(R.id.btnCall).performClick();
        // Without CALL_PHONE granted, clicking call starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.btnCall).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the permission, the call intent dials the donor's mobile directly as a tel: URI.
        assertEquals("tel:9000000001", call.getDataString());
    }
}
