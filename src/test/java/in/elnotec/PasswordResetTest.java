/*
 * Walks the forgot-password screens against the in-memory API that StubbedApi starts for each
 * test. After each click, started() takes the intent the app launched, and the next activity is
 * built from that intent, so the steps must run in this order. The first test goes from login
 * through the OTP to a new password and then logs in with it. The second checks that API refusals,
 * and a server answering 500, show up as toasts.
 */
package in.elnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends StubbedApi {

    @Test
    public void theSentOtpLetsTheDonorSetANewPassword() throws Exception {
        // register sets the password to "secret", so the final login with "fresh" only reaches
        // HomeActivity if the reset took effect.
        register("Asha", "9000000001", "Pune", "A+", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgotPassword).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, started()).setup().get();
        // A five-digit number must leave an error on the field; it is checked right after the
        // click, with no wait.
        type(forgot, R.id.mobile, "12345");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        assertNotNull(((EditText) forgot.findViewById(R.id.mobile)).getError());
        type(forgot, R.id.mobile, "9000000001");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        Intent toOtp = started();
        assertEquals(OTPActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("9000000001", toOtp.getStringExtra("mobile"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        type(otp, R.id.otp, "12");
        otp.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // api.otps holds the last OTP that forgot-password.php generated for this number, in place
        // of the SMS.
        type(otp, R.id.otp, api.otps.get("9000000001"));
        otp.findViewById(R.id.btnSave).performClick();
        Intent toReset = started();
        assertEquals("9000000001", toReset.getStringExtra("mobile"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        type(reset, R.id.new_pass, "fresh");
        type(reset, R.id.re_pass, "other");
        reset.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) reset.findViewById(R.id.re_pass)).getError());
        type(reset, R.id.re_pass, "fresh");
        reset.findViewById(R.id.btnSave).performClick();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
        type(again, R.id.mobile, "9000000001");
        type(again, R.id.password, "fresh");
        again.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aRefusalOrAFailedRequestIsShown() throws Exception {
        register("Asha", "9000000001", "Pune", "A+", "0");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.mobile, "9000000002");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        waitFor(() -> "Mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // This screen is opened with no OTP verified for the number, so reset-password.php
        // refuses.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("mobile", "9000000001")).setup().get();
        type(reset, R.id.new_pass, "fresh");
        type(reset, R.id.re_pass, "fresh");
        reset.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "OTP is not verified".equals(ShadowToast.getTextOfLatestToast()));

        // From here on, every page answers 500 "down"; the screens already built are expected to
        // send their next requests here.
        serveOnly(500, "down");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        // For a 500 answer, the toast is expected to end with the HTTP reason phrase.
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("Internal Server Error"));
        // Clearing the toasts lets the next wait check that the failed reset request shows exactly
        // one toast.
        ShadowToast.reset();
        reset.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
    }
}
