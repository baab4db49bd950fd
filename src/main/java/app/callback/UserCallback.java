/*
 * Callback that receives a loaded User object through onUserLoaded.
 */
package app.callback;

import com.selmevik.model.datamodal.User;

public interface UserCallback {
    void onUserLoaded(User user);
}
