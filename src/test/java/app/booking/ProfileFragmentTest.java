/*
 * Drives the profile screen of a signed-in main screen against the stub server. One test checks
 * the prefilled details, picks a gallery photo through an activity result, saves a changed name,
 * and follows it into the stored user and the drawer header. One checks where a camera shot is
 * written. One checks that a bad e-mail is refused before any request and that a wrong old
 * password brings the server's message. Each test calls openProfile first, because field and the
 * click steps read from the view it sets.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.util.DialogHelper;
import app.testing.Screens;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.google.android.material.textfield.TextInputLayout;
import com.scvrepairs.R;
import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Serves the app's API calls during each test; StubServer.await polls until its answers have
     * been handled.
     */
    @Rule public StubServer stub = new StubServer();
    private MainActivity main;
    private View profile;

    /**
     * Signs in, selects drawer entry 3, then keeps the view of whatever fragment sits in
     * fragmentContainer, so it must run before field or any click on profile.
     */
    private void openProfile() throws Exception {
        main = SignedInMain.open();
        SignedInMain.choose(main, 3);
        profile = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    /**
     * Reads from the view openProfile stored, so profile must already be set.
     */
    private EditText field(int id) {
        return profile.findViewById(id);
    }

    @Test
    public void detailsAndPhotoAreSavedAndTheDrawerHeaderFollows() throws Exception {
        openProfile();
        assertEquals("Kari Nordmann", field(R.id.etNameProfile).getText().toString());
        assertEquals("kari@example.com", field(R.id.etEmailProfile).getText().toString());
        assertEquals("+47 91234567", field(R.id.etPhoneProfile).getText().toString());

        // The picture opens a chooser dialog whose gallery button starts an activity for result;
        // that request is answered below with a small temporary file, as if the user had picked
        // it.
        profile.findViewById(R.id.ivUserImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        field(R.id.etNameProfile).setText("Kari Hansen");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        // Saving shows a progress dialog, and DialogHelper clears it once the server's answer is
        // handled, so the stored user can be read after this wait.
        StubServer.await(() -> DialogHelper.progressDialog == null);
        User saved = SaveData.INSTANCE.getUser();
        // The typed full name "Kari Hansen" must be split so that "Hansen" becomes the last name.
        assertEquals("Hansen", saved.getLastName());
        // The picked photo is uploaded along with the details, and the stored URL points under
        // images/.
        assertTrue(saved.getImageUrl().startsWith("images/"));
        SignedInMain.frames(main);
        // The drawer header shows the new full name after the save.
        TextView header = SignedInMain.drawerRow(main, -1).findViewById(R.id.tvUserName);
        assertEquals("Kari Hansen", header.getText().toString());
    }

    @Test
    public void aCameraShotGoesToTheAppsOwnFile() throws Exception {
        // A camera activity is registered for ACTION_IMAGE_CAPTURE before the screen opens, so the
        // camera choice finds an app to start.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        openProfile();
        profile.findViewById(R.id.ivUserImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCamera).performClick();
        // The capture intent must name its output file as a content URI under the app's own
        // authority rather than as a raw file path.
        Uri output = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.scvrepairs", output.getAuthority());
    }

    @Test
    public void badInputIsRefusedAndAWrongOldPasswordShowsTheServerError() throws Exception {
        openProfile();
        // "kari@" has no domain, so the error appears on the e-mail layout without any server
        // call.
        field(R.id.etEmailProfile).setText("kari@");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals(main.getString(R.string.error_valid_email),
                ((TextInputLayout) profile.findViewById(R.id.tilEmailProfile)).getError().toString());

        // With a valid e-mail restored, the new and confirm passwords match, so only the server
        // can refuse the wrong old password.
        field(R.id.etEmailProfile).setText("kari@example.com");
        field(R.id.etNewPasswordProfile).setText("secret2");
        field(R.id.etConformPasswordProfile).setText("secret2");
        field(R.id.etOldPassword).setText("wrong1");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        StubServer.await(() -> DialogHelper.progressDialog == null);
        assertEquals("The old password is wrong", Screens.snackbar(main));
    }
}
