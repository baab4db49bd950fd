/*
 * Walks the forgot-password flow from sign-in through code entry to reset, against the per-test
 * ApiServer, for an account registered with phone 41000004. The one-time code is read from the
 * server by the phone number or email it was sent to. The reset step is first given a password too
 * short to pass and then a mismatched confirmation, checking each field's error, before the valid
 * pair is accepted and sign-in returns.
 */
package com.selmevik.ui.activity;

import static app.testing.Screens.click;
import static app.testing.Screens.type;
import static org.junit.Assert.assertEquals;

import app.testing.Screens;
import app.testing.StubServer;

import com.google.android.material.textfield.TextInputLayout;
import com.scvrepairs.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule public StubServer stub = new StubServer();

    private ForgotPasswordActivity open() throws Exception {
        Screens.register("41000004", "secret1", null);
        SignInActivity signIn = Screens.start(SignInActivity.class);
        click(signIn, R.id.btnForgotPassword);
        return Screens.next(signIn, ForgotPasswordActivity.class);
    }

    /** Verifies the code sent to phoneOrEmail, sets newPassword and returns to sign-in. */
    private SignInActivity verifyAndReset(ForgotPasswordActivity forgot, String phoneOrEmail) {
        click(forgot, R.id.btnNext);
        OTPVerifyActivity otp = Screens.next(forgot, OTPVerifyActivity.class);
        // The code comes from the server's record of the last one sent to that phone or email, so
        // the test needs no fixed code.
        Screens.typeOtp(otp, R.id.otpView, stub.server.lastOtp(phoneOrEmail));
        click(otp, R.id.btnOTPVerify);
        ResetPasswordActivity reset = Screens.next(otp, ResetPasswordActivity.class);
        type(reset, R.id.etNewPassword, "new12");
        click(reset, R.id.btnDone);
        // "new12" is refused with the valid-password error on the new-password field, and the
        // error is read without waiting.
        assertEquals(reset.getString(R.string.error_valid_password),
                String.valueOf(((TextInputLayout) reset.findViewById(R.id.tilNewPassword)).getError()));
        type(reset, R.id.etNewPassword, "newpass1");
        type(reset, R.id.etConformPassword, "newpass2");
        click(reset, R.id.btnDone);
        // A confirmation that differs from the new password puts its error on the confirm field
        // instead.
        assertEquals(reset.getString(R.string.error_confirm_password),
                String.valueOf(((TextInputLayout) reset.findViewById(R.id.tilConformPassword)).getError()));
        type(reset, R.id.etConformPassword, "newpass1");
        click(reset, R.id.btnDone);
        return Screens.next(reset, SignInActivity.class);
    }

    @Test
    public void resetByPhoneThenSignInWithTheNewPassword() throws Exception {
        ForgotPasswordActivity forgot = open();
        // The number is typed with its +47 country code and a space, while the code is looked up
        // by the bare 41000004.
        type(forgot, R.id.etFpMobileNumber, "+47 41000004");
        SignInActivity signIn = verifyAndReset(forgot, "41000004");
        type(signIn, R.id.etMobileNumber, "+47 41000004");
        type(signIn, R.id.etPassword, "newpass1");
        click(signIn, R.id.btnSignIn);
        // Reaching MainActivity shows that the new password was stored and is accepted at sign-in.
        Screens.next(signIn, MainActivity.class);
    }

    @Test
    public void resetByEmail() throws Exception {
        ForgotPasswordActivity forgot = open();
        click(forgot, R.id.rbEmail);
        // The code is later looked up by the same email that is typed here.
        type(forgot, R.id.etFpEmail, "41000004@mail.example");
        verifyAndReset(forgot, "41000004@mail.example");
    }

    @Test
    public void badEmailAndUnknownPhoneAreShown() throws Exception {
        ForgotPasswordActivity forgot = open();
        click(forgot, R.id.rbEmail);
        type(forgot, R.id.etFpEmail, "no-email");
        click(forgot, R.id.btnNext);
        // "no-email" fails the email check on screen, read without waiting.
        assertEquals(forgot.getString(R.string.error_valid_email),
                String.valueOf(((TextInputLayout) forgot.findViewById(R.id.tilFpEmail)).getError()));
        click(forgot, R.id.rbMobileNumber);
        type(forgot, R.id.etFpMobileNumber, "+47 49999999");
        click(forgot, R.id.btnNext);
        // 49999999 was never registered, so the refusal arrives asynchronously and the snackbar is
        // awaited before its text is compared.
        StubServer.await(() -> Screens.snackbar(forgot) != null);
        assertEquals("No account has this phone number", Screens.snackbar(forgot));
    }
}
