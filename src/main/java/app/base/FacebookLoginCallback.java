package app.base;

import com.selmevik.model.datamodal.User;
import com.selmevik.ui.activity.SignUpActivity;
import app.callback.UserCallback;
import app.helper.AppLogger;

/**
 * Receives the Facebook user, logs it and fills in the sign-up form with its data.
 */
public final class FacebookLoginCallback implements UserCallback {
    public final SignUpActivity activity;

    @Override
    public void onUserLoaded(User user) {
        AppLogger.INSTANCE.log("FacebookResult= " + user);
        SignUpActivity.applySocialUser(activity, user);
    }

    public FacebookLoginCallback(SignUpActivity activity) {
        this.activity = activity;
    }
}
