/*
 * Drives the account screens under Robolectric against StubbedApi: registration, login, the home
 * history, adding a donation and editing the profile. Each test fills forms with type, clicks
 * buttons, reads the next started intent with started and checks what was stored in api.donars and
 * api.donations. Where a screen loads data after it appears, the test polls with waitFor before
 * asserting.
 */
package in.elnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import in.elnotec.SpitechKit.MySession;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends StubbedApi {

    /**
     * Registers an eye donor ("1") in Pune and writes the returned id and name straight into
     * MySession, so tests start logged in without passing through the login screen.
     */
    String logIn(String bloodGroup) {
        String id = register("Asha", "9000000001", "Pune", bloodGroup, "1");
        MySession.setLoggedInId(RuntimeEnvironment.getApplication(), id);
        MySession.setLoggedInName(RuntimeEnvironment.getApplication(), "Asha");
        return id;
    }

    @Test
    public void registerChecksTheMobileThenCreatesTheDonor() throws Exception {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, fromListMenu(R.id.action_register)).setup().get();
        type(form, R.id.name, "Asha");
        // A five-digit mobile fails isValid, so the first click only sets an error and sends
        // nothing.
        type(form, R.id.mobile, "90000");
        type(form, R.id.password, "secret");
        type(form, R.id.city, "Pune");
        form.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.mobile)).getError());

        type(form, R.id.mobile, "9000000001");
        ((Spinner) form.findViewById(R.id.blood_group)).setSelection(6);
        ((CheckBox) form.findViewById(R.id.ckbEyeDonation)).setChecked(true);
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // A single stored donor shows the rejected first click never reached register.php.
        assertEquals(1, api.donars.size());
        Map<String, String> donar = api.donars.get(0);
        // One joined string checks five stored fields at once; the untrimmed password arrives
        // exactly as typed.
        assertEquals("Asha Pune O+ 1 secret", donar.get("name") + " " + donar.get("city") + " "
                + donar.get("blood_group") + " " + donar.get("is_eye_donar") + " " + donar.get("password"));
    }

    @Test
    public void loginShowsTheRefusalOrKeepsTheSessionAndOpensHome() throws Exception {
        String id = register("Asha", "9000000001", "Pune", "A+", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromListMenu(R.id.action_login)).setup().get();
        type(login, R.id.mobile, "9000000001");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The wrong password passes the local checks, so this refusal comes from the server's
        // answer through post's alert.
        assertEquals("Invalid mobile number or password", alertText());

        type(login, R.id.password, "secret");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        // The session must hold the same id register returned and the name from the login answer.
        assertEquals(id, MySession.getLoggedInId(login));
        assertEquals("Asha", MySession.getLoggedInName(login));
    }

    @Test
    public void homeListsTheDonationsAndLogoutClearsTheSession() throws Exception {
        String id = logIn("A+");
        addDonation(id, "2026-01-05");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Asha", home.getTitle().toString());
        ListView history = home.findViewById(R.id.listView1);
        // The history is loaded after the home screen appears, so the row count is polled instead
        // of read at once.
        waitFor(() -> history.getCount() == 1);
        assertEquals("2", text(history.getAdapter().getView(0, null, history), R.id.unit));

        shadowOf(home).clickMenuItem(R.id.action_logout);
        // After logout the session id reads back as an empty string, not null.
        assertEquals("", MySession.getLoggedInId(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAddedDonationClosesTheFormAndReloadsTheHistory() throws Exception {
        String id = logIn("A+");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.fab).performClick();
        DonationActivity form = Robolectric.buildActivity(DonationActivity.class, started()).setup().get();
        form.findViewById(R.id.btnSave).performClick();
        // Empty fields fail isFilled; the location field is asserted as one of the three marked.
        assertNotNull(((EditText) form.findViewById(R.id.location)).getError());

        type(form, R.id.donation_date, "2026-02-01");
        type(form, R.id.unit, "1");
        type(form, R.id.location, "Pune");
        form.findViewById(R.id.btnSave).performClick();
        waitFor(form::isFinishing);
        // Pausing and resuming home is what makes the history reload and show the new donation.
        home.pause().resume();
        ListView history = home.get().findViewById(R.id.listView1);
        waitFor(() -> history.getCount() == 1);
        // Adding a donation also updates the donor's last_donation_date in the stored record.
        assertEquals("2026-02-01", api.donars.get(0).get("last_donation_date"));
        assertEquals(id, api.donations.get(0).get("donar_id"));
    }

    @Test
    public void profileEditorLoadsTheRecordAndStoresAChange() throws Exception {
        logIn("B+");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_update_profile);
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, started()).setup().get();
        EditText city = edit.findViewById(R.id.city);
        waitFor(() -> city.getText().toString().equals("Pune"));
        // Once the city shows, the blood group and eye checkbox are asserted to match what logIn
        // registered.
        assertEquals("B+", ((Spinner) edit.findViewById(R.id.blood_group)).getSelectedItem());
        assertTrue(((CheckBox) edit.findViewById(R.id.ckbEyeDonation)).isChecked());

        type(edit, R.id.mobile, "900");
        edit.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) edit.findViewById(R.id.mobile)).getError());
        type(edit, R.id.mobile, "9000000001");
        city.setText("Nashik");
        edit.findViewById(R.id.btnSave).performClick();
        // A saved profile leads to LoginActivity, and the new city is stored on the only donor.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("Nashik", api.donars.get(0).get("city"));
    }
}
