/*
 * Covers sign-in by phone and password, by one-time code and by a Google account, against accounts
 * created with Screens.register on StubServer. Numbers without the country prefix fail the client
 * check, while server-side failures come back as snackbar text. The code test reads the codes the
 * stub server issued, waits out the resend countdown and checks that the screen switches between
 * its password and code layouts.
 */
package com.selmevik.ui.activity;

import static app.testing.Screens.click;
import static app.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.testing.Screens;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.scvrepairs.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Returns the layout's error as a String, or null when none is set, so it can be compared with
     * a resource string.
     */
    private static String error(Activity a, int til) {
        CharSequence error = ((TextInputLayout) a.findViewById(til)).getError();
        return error == null ? null : error.toString();
    }

    /** The code boxes and Verify show while the password field and the Google button hide, or the reverse. */
    private static void assertCodeMode(SignInActivity signIn, boolean code) {
        // Runs SignedInMain.frames before reading isShown, which is false whenever the view or any
        // ancestor is not visible.
        SignedInMain.frames(signIn);
        assertEquals(code, signIn.findViewById(R.id.otpView).isShown());
        assertEquals(code, signIn.findViewById(R.id.btnOTPVerify).isShown());
        assertEquals(!code, signIn.findViewById(R.id.tilPassword).isShown());
        assertEquals(!code, signIn.findViewById(R.id.btnGoogleLogin).isShown());
    }

    @Test
    public void phoneAndPasswordLeadHome() throws Exception {
        Screens.register("41000001", "secret1", null);
        SignInActivity signIn = Screens.start(SignInActivity.class);
        type(signIn, R.id.etMobileNumber, "+47 41000001");
        type(signIn, R.id.etPassword, "secret1");
        click(signIn, R.id.btnSignIn);
        Screens.next(signIn, MainActivity.class);
    }

    @Test
    public void badPhoneShortPasswordAndWrongPasswordAreShown() throws Exception {
        Screens.register("41000001", "secret1", null);
        SignInActivity signIn = Screens.start(SignInActivity.class);
        // Three attempts in order: no country prefix fails the phone check, then "short" fails the
        // password check, and only the third attempt reaches the server, whose wrong-password text
        // is shown.
        type(signIn, R.id.etMobileNumber, "41000001");
        type(signIn, R.id.etPassword, "secret1");
        click(signIn, R.id.btnSignIn);
        assertEquals(signIn.getString(R.string.error_valid_phone_number), error(signIn, R.id.tilMobileNumber));
        type(signIn, R.id.etMobileNumber, "+47 41000001");
        type(signIn, R.id.etPassword, "short");
        click(signIn, R.id.btnSignIn);
        assertEquals(signIn.getString(R.string.error_valid_password), error(signIn, R.id.tilPassword));
        type(signIn, R.id.etPassword, "secret2");
        click(signIn, R.id.btnSignIn);
        StubServer.await(() -> Screens.snackbar(signIn) != null);
        assertEquals("Wrong password", Screens.snackbar(signIn));
    }

    @Test
    public void otpIsSentToTheTypedPhoneResentAndLeadsHome() throws Exception {
        Screens.register("41000001", "secret1", null);
        SignInActivity signIn = Screens.start(SignInActivity.class);
        type(signIn, R.id.etMobileNumber, "+47 41000001");
        click(signIn, R.id.btnOtpSent);
        // The stub server records each code it sends per phone, so the test reads it without the
        // app displaying it.
        StubServer.await(() -> stub.server.lastOtp("41000001") != null);
        String first = stub.server.lastOtp("41000001");
        // Waits until the countdown reads 01 or 02 minutes, meaning it has started; the regex
        // allows both since time may already have passed.
        StubServer.await(() -> ((TextView) signIn.findViewById(R.id.tvResendCode)).getText().toString()
                .matches(signIn.getString(R.string.text_resend_code_in) + " 0[12]:\\d\\d"));
        assertCodeMode(signIn, true);
        // Verify with empty code boxes is refused locally with the enter-valid-code snackbar.
        click(signIn, R.id.btnOTPVerify);
        assertEquals(signIn.getString(R.string.error_enter_valid_otp), Screens.snackbar(signIn));
        // Idling 121 seconds runs out the countdown. The wait below confirms that a different code
        // was then issued, and only that latest code is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        StubServer.await(() -> !first.equals(stub.server.lastOtp("41000001")));
        Screens.typeOtp(signIn, R.id.otpView, stub.server.lastOtp("41000001"));
        click(signIn, R.id.btnOTPVerify);
        Screens.next(signIn, MainActivity.class);
        // After home has started, the back-to-password button still switches the sign-in layout
        // back.
        click(signIn, R.id.btnBackToPassword);
        assertCodeMode(signIn, false);
    }

    @Test
    public void aCodeForAPhoneRetypedWithoutASpaceGetsTheServersAnswer() throws Exception {
        Screens.register("41000001", "secret1", null);
        SignInActivity signIn = Screens.start(SignInActivity.class);
        type(signIn, R.id.etMobileNumber, "+47 41000001");
        click(signIn, R.id.btnOtpSent);
        // The back-to-password button becoming visible marks that code mode is on and a code was
        // sent.
        StubServer.await(() -> signIn.findViewById(R.id.btnBackToPassword).getVisibility() == android.view.View.VISIBLE);
        // The number is retyped without the space, then the code issued for the spaced form is
        // verified; the server's no-account reply is what shows.
        type(signIn, R.id.etMobileNumber, "+4741000001");
        Screens.typeOtp(signIn, R.id.otpView, stub.server.lastOtp("41000001"));
        click(signIn, R.id.btnOTPVerify);
        StubServer.await(() -> Screens.snackbar(signIn) != null);
        assertEquals("No account has this phone number", Screens.snackbar(signIn));
    }

    @Test
    public void googleAccountLeadsHome() throws Exception {
        // Registers with an empty password and the Google id that the stubbed Google account below
        // carries.
        Screens.register("41000002", "", "google-7");
        GoogleSignIn.setAccountToSignIn(new GoogleSignInAccount("google-7", "kari@mail.example", "Kari", "Nordmann"));
        try {
            SignInActivity signIn = Screens.start(SignInActivity.class);
            click(signIn, R.id.btnGoogleLogin);
            // The Google intent is started for result with request code 35. The plain
            // started-activity queue is also drained, then the result is fed back.
            ShadowActivity.IntentForResult google = shadowOf(signIn).getNextStartedActivityForResult();
            assertEquals(35, google.requestCode);
            shadowOf(signIn).getNextStartedActivity();
            shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_OK, new Intent());
            Screens.next(signIn, MainActivity.class);
        } finally {
            GoogleSignIn.setAccountToSignIn(null);
        }
    }
}
