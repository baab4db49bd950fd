/*
 * Counts down on the sign-in screen. On each tick it rewrites the resend-code label with the
 * remaining time. When the countdown ends, it requests the code again, but only if the activity's
 * isTimerRunning flag is still set. Clearing that flag beforehand makes onFinish do nothing.
 */
package app.base;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.ViewIds;
import app.api.DateFormatter;
import app.core.util.ServiceTagFormatter;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.ui.activity.SignInActivity;
import com.scvrepairs.R;

public final class ResendCodeTimer extends CountDownTimer {
    public final SignInActivity activity;
    public final long intervalMillis;

    @Override
    public void onFinish() {
        SignInActivity activity = this.activity;
        // The flag is cleared before the request, so one countdown triggers at most one
        // requestOtpFor call.
        if (activity.isTimerRunning) {
            activity.isTimerRunning = false;
            SignInActivity.requestOtpFor(activity, true);
        }
    }

    public ResendCodeTimer(SignInActivity activity, long intervalMillis, long totalMillis,
                           long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division turns the remaining milliseconds into whole units of intervalMillis.
        // For example, 45,500 ms left with an interval of 1000 gives 45, which formatDuration then
        // renders. intervalMillis must be non-zero, or every tick throws ArithmeticException.
        long remaining = millisUntilFinished / intervalMillis;
        TextView tvResendCode = (CustomTextView) activity.findViewById(ViewIds.tvResendCode);
        ServiceTagFormatter formatter = ServiceTagFormatter.INSTANCE;
        // The label is the localized resend-code text plus a space, followed by the formatted
        // duration. Both color arguments use the formatter's default color, and the result is
        // converted to spanned text.
        tvResendCode.setText(formatter.toSpanned(formatter.colorize(formatter.defaultColor(),
                ServiceTagFormatter.INSTANCE.defaultColor(),
                activity.getString(R.string.text_resend_code_in) + " ",
                DateFormatter.instance.formatDuration(remaining))));
    }
}
