// Stand-in for Facebook's LoginManager: logs in the user a test sets; with none set, login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken tokenToSignIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: only tests call this; null makes login cancelled. */
    public static void setTokenToSignIn(AccessToken token) {
        INSTANCE.tokenToSignIn = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    /** Starts the login screen; its result comes back through CallbackManager.onActivityResult. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions are ignored in this stub; Facebook's asks for them.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").setPackage(activity.getPackageName()), REQUEST_CODE);
    }

    public void finishLogIn(FacebookCallback<LoginResult> callback) {
        if (tokenToSignIn == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(tokenToSignIn));
        }
    }
}
