package in.elnotec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import in.elnotec.SpitechKit.AppConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiStub;

/** Runs each test against its own API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedApi {

    ApiStub api;
    HttpServer other;

    @Before
    public void startApi() throws IOException {
        api = new ApiStub(0);
        AppConfig.AppPath = api.url();
    }

    @After
    public void stopApi() {
        api.stop();
        if (other != null) {
            other.stop(0);
        }
    }

    /** Points the app at a server that answers every page with this status and body. */
    void serveOnly(int status, String body) throws IOException {
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        other.start();
        AppConfig.AppPath = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    /** Registers a donor with password "secret" on the stand-in and returns its donar_id. */
    String register(String name, String mobile, String city, String bloodGroup, String eye) {
        api.answer("register.php", Map.of("name", name, "mobile", mobile, "city", city,
                "blood_group", bloodGroup, "is_eye_donar", eye, "password", "secret"));
        return api.donars.get(api.donars.size() - 1).get("donar_id");
    }

    void addDonation(String id, String date) {
        api.answer("add-donation.php", Map.of("donar_id", id, "donation_date", date, "unit", "2", "location", "Pune"));
    }

    /** Runs the main looper until the condition holds, as the stand-in's answers arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start an activity, and takes its intent. */
    static Intent started() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks an item of the donor list's menu, and takes the intent it starts. */
    static Intent fromListMenu(int item) throws InterruptedException {
        DonarListActivity list = Robolectric.buildActivity(DonarListActivity.class,
                new Intent().putExtra("SearchFilter", "blood")).setup().get();
        shadowOf(list).clickMenuItem(item);
        return started();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the alert that BaseActivity.showMessage and the first screens show, and takes its text. */
    static String alertText() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }
}
