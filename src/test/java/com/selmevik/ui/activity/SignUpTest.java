/*
 * Drives sign-up from the sign-in screen. The fill helper types a name, an e-mail, a phone with
 * the country prefix and a password. One test turns on the server's phone verification setting and
 * completes the code screen that sign-up starts for result. The other registers the phone first
 * and expects the server's duplicate message.
 */
package com.selmevik.ui.activity;

import static app.testing.Screens.click;
import static app.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule public StubServer stub = new StubServer();

    private SignUpActivity fill(String phone) {
        SignInActivity signIn = Screens.start(SignInActivity.class);
        click(signIn, R.id.btnSignUpNow);
        SignUpActivity signUp = Screens.next(signIn, SignUpActivity.class);
        type(signUp, R.id.etName, "Kari Nordmann");
        type(signUp, R.id.etEmail, "kari@mail.example");
        type(signUp, R.id.etMobileNumber, "+47 " + phone);
        type(signUp, R.id.etPassword, "secret1");
        return signUp;
    }

    @Test
    public void signUpVerifiesThePhoneWhenSettingsAskAndLeadsHome() {
        stub.server.setSetting("is_user_phone_verification", true);
        SignUpActivity signUp = fill("41000003");
        click(signUp, R.id.btnSingUp);
        // Robolectric does not launch started activities, so the verification screen is built by
        // hand from the intent started for result. Its RESULT_OK is later handed back to sign-up.
        ShadowActivity.IntentForResult verify = shadowOf(signUp).getNextStartedActivityForResult();
        shadowOf(signUp).getNextStartedActivity();
        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, verify.intent).setup().get();
        StubServer.await(() -> stub.server.lastOtp("41000003") != null);
        Screens.typeOtp(otp, R.id.otpView, stub.server.lastOtp("41000003"));
        click(otp, R.id.btnOTPVerify);
        // Waits for the code screen to finish, then checks it set RESULT_OK before that result is
        // delivered to sign-up.
        StubServer.await(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        shadowOf(signUp).receiveResult(verify.intent, Activity.RESULT_OK, null);
        Screens.next(signUp, MainActivity.class);
    }

    @Test
    public void takenPhoneShowsTheServersMessage() throws Exception {
        Screens.register("41000003", "secret1", null);
        SignUpActivity signUp = fill("41000003");
        click(signUp, R.id.btnSingUp);
        StubServer.await(() -> Screens.snackbar(signUp) != null);
        assertEquals("An account with this phone number or e-mail exists already", Screens.snackbar(signUp));
    }
}
