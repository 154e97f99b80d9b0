/*
 * Covers the smaller pieces: the feedback form against StubbedApi, the Contact and About texts,
 * the SpitechDatabase helper with its table loader, and the mobile number rule. The database test
 * runs raw SQL on a Robolectric application context and reads the result both as a cursor and as
 * rows of a TableLayout.
 */
package in.elnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import in.elnotec.SpitechKit.SpitechDatabase;
import in.elnotec.SpitechKit.SpitechUtility;
import in.elnotec.SpitechKit.SpitechValidation;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoreTest extends StubbedApi {

    @Test
    public void feedbackShowsTheRefusalOrStoresTheMessage() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, fromListMenu(R.id.action_feedback)).setup().get();
        type(form, R.id.name, "Asha");
        type(form, R.id.mobile, "9000000001");
        form.findViewById(R.id.btnSave).performClick();
        // Nothing is checked locally, so the missing message is refused by the server and shown in
        // the alert.
        assertEquals("Message is empty", alertText());

        type(form, R.id.message, "Found a donor in time");
        form.findViewById(R.id.btnSave).performClick();
        waitFor(form::isFinishing);
        // Joining the stored values expects the map to keep the order name, mobile, message.
        assertEquals("Asha 9000000001 Found a donor in time", String.join(" ", api.feedback.get(0).values()));
    }

    @Test
    public void contactAndAboutShowTheirText() throws Exception {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, fromListMenu(R.id.action_contact)).setup().get();
        assertEquals(contact.getString(R.string.contact_text), ((TextView) contact.findViewById(R.id.text)).getText().toString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromListMenu(R.id.action_about)).setup().get();
        // The About text is the app name and version name on two lines, as AboutActivity builds
        // it.
        assertEquals("Bloodlink\nVersion 2.2.3", ((TextView) about.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void spitechDatabaseStoresChangesAndLoadsATable() {
        Context context = RuntimeEnvironment.getApplication();
        SpitechDatabase db = new SpitechDatabase(context);
        db.insertData("insert into contact (Name, Phone) values ('Asha', '9000000001')");
        db.insertData("insert into contact (Name, Phone) values ('Ravi', '9000000002')");
        db.updateData("update contact set City = 'Pune' where Name = 'Asha'");
        db.deleteData("delete from contact where Name = 'Ravi'");
        Cursor cursor = db.readData("select Name, City from contact");
        // Two inserts, one update and one delete leave only Asha, so the cursor has one row.
        assertEquals(1, cursor.getCount());

        TableLayout table = new TableLayout(context);
        db.loadTable(table, "select Name, City from contact", context);
        assertEquals(1, table.getChildCount());
        // loadTable adds one TableRow per result row; child 1 of that row holds the City column
        // set by the update.
        assertEquals("Pune", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());
        assertTrue(new File(SpitechUtility.getDatabasePath(context, "AddressBook")).isAbsolute());
    }

    @Test
    public void aMobileNumberIsTenDigits() {
        assertTrue(SpitechValidation.isValidMobile("9000000001"));
        // Nine digits, and ten digits with a space inside, both fail the ten-digit rule.
        assertFalse(SpitechValidation.isValidMobile("900000000"));
        assertFalse(SpitechValidation.isValidMobile("90000 0001"));
    }
}
