/*
 * Fills the profile form from the user saved in SaveData and lets the user pick a new photo from
 * the camera or the gallery. On a valid submit it sends the form fields and the photo to
 * updateUser as multipart parts. The picked photo's path stays in photoPath from onActivityResult
 * until an update succeeds and clears it. The phone field holds the country code and the number in
 * one text separated by a space; validation requires that space and updateProfile splits on it. A
 * progress dialog covers the request and is dismissed on both its success and error paths.
 */
package app.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.selmevik.model.datamodal.User;
import com.selmevik.model.responsemodel.UserResponse;
import com.selmevik.model.singletone.SaveData;
import com.scvrepairs.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.api.ApiClient;
import app.api.AppHelper;
import app.constant.ImageHelper;
import app.core.util.DialogHelper;
import app.dialog.PhotoChooserDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * Profile: shows the signed-in user, edits name, e-mail and phone, changes the password and picks
 * a photo, then sends them with updateUser and refreshes the session and the drawer.
 */
public final class ProfileFragment extends MainActivityFragment {
    /**
     * Created in onActivityCreated, before any photo can be requested; it starts the camera or
     * gallery and holds the camera file path.
     */
    public ImageHelper imageHelper;
    /** Path of the picked photo, sent with the next update. */
    public String photoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().setTitleRes(R.string.text_profile);
        getMainActivity().setSelectedDrawerItem(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageHelper = new ImageHelper(getMainActivity());
        User user = SaveData.INSTANCE.getUser();
        if (user != null) {
            // The name is joined with one space, which updateProfile splits again at the first
            // space.
            field(R.id.etNameProfile).setText(user.getFirstName() + " " + user.getLastName());
            field(R.id.etEmailProfile).setText(user.getEmail());
            // Shown as code, space, number, the form that validation and updateProfile expect.
            field(R.id.etPhoneProfile).setText(user.getCountryPhoneCode() + " " + user.getPhone());
            Glide.with(this).load(AppHelper.instance.buildUrl(user.getImageUrl()))
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                    .into(getView().<android.widget.ImageView>findViewById(R.id.ivUserImage));
        }
        // Each tap creates a new chooser. Either choice closes it before starting the camera or
        // the gallery, whose result comes back through onActivityResult.
        getView().findViewById(R.id.ivUserImage).setOnClickListener(v -> new PhotoChooserDialog(getMainActivity()) {
            @Override
            public void onCameraSelected() {
                dismiss();
                imageHelper.openCamera(ProfileFragment.this);
            }

            @Override
            public void onGallerySelected() {
                dismiss();
                imageHelper.openGallery(ProfileFragment.this);
            }
        }.show());
        getView().findViewById(R.id.btnUpdateProfile).setOnClickListener(v -> {
            if (isInputValid()) {
                updateProfile();
            }
        });
    }

    private EditText field(int id) {
        return getView().findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString().trim();
    }

    /**
     * Sets or clears the field's error and returns true when message is 0, so the checks can be
     * chained.
     */
    private boolean showError(int tilId, int message) {
        ((TextInputLayout) getView().findViewById(tilId)).setError(message == 0 ? null : getString(message));
        return message == 0;
    }

    /** The password is changed only when a new one is typed. */
    private boolean isInputValid() {
        String newPassword = text(R.id.etNewPasswordProfile);
        // The chain stops at the first failing field, so the fields after it keep any error they
        // showed before. Email may be empty, the phone needs a space, and the confirmation must
        // equal the new password even when both are empty. The old password is required only
        // together with a new one.
        return showError(R.id.tilNameProfile, text(R.id.etNameProfile).isEmpty() ? R.string.error_valid_filed : 0)
                && showError(R.id.tilEmailProfile, !text(R.id.etEmailProfile).isEmpty()
                && !android.util.Patterns.EMAIL_ADDRESS.matcher(text(R.id.etEmailProfile)).matches() ? R.string.error_valid_email : 0)
                && showError(R.id.tilPhoneProfile, !text(R.id.etPhoneProfile).contains(" ") ? R.string.error_valid_phone_number : 0)
                && showError(R.id.tilNewPasswordProfile, !newPassword.isEmpty() && newPassword.length() < 6 ? R.string.error_valid_password : 0)
                && showError(R.id.tilConformPasswordProfile, !newPassword.equals(text(R.id.etConformPasswordProfile)) ? R.string.error_confirm_password : 0)
                && showError(R.id.tilOldPassword, !newPassword.isEmpty() && text(R.id.etOldPassword).isEmpty() ? R.string.error_valid_password : 0);
    }

    private void updateProfile() {
        String name = text(R.id.etNameProfile);
        String phone = text(R.id.etPhoneProfile);
        // Splits at the first space: first middle last gives first name first and last name middle
        // last; a single word gives an empty last name.
        int space = name.indexOf(' ');
        HashMap<String, RequestBody> fields = new HashMap<>();
        ApiClient.Companion companion = ApiClient.Companion;
        fields.put("first_name", companion.createTextBody(space < 0 ? name : name.substring(0, space)));
        fields.put("last_name", companion.createTextBody(space < 0 ? "" : name.substring(space + 1)));
        fields.put("email", companion.createTextBody(text(R.id.etEmailProfile)));
        // Relies on the space checked in isInputValid: for +1 555 0100 the code is +1 and the
        // number, stripped of non-digits, is 5550100.
        fields.put("country_phone_code", companion.createTextBody(phone.substring(0, phone.indexOf(' '))));
        fields.put("phone", companion.createTextBody(phone.substring(phone.indexOf(' ') + 1).replaceAll("[^0-9]", "")));
        // Both password fields are sent every time, empty when the password is not being changed.
        fields.put("old_password", companion.createTextBody(text(R.id.etOldPassword)));
        fields.put("new_password", companion.createTextBody(text(R.id.etNewPasswordProfile)));
        Activity activity = getMainActivity();
        // Opened before subscribing and closed by dismissProgress in both callbacks.
        DialogHelper.progressDialog(activity);
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they touch views and the dialog.
        Disposable update = ApiClient.Companion.getInstance(activity).getApiService()
                .updateUser(companion.createImagePart(photoPath, "image_url"), fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UserResponse response) -> {
                    dismissProgress();
                    // A null success counts as failure.
                    if (Boolean.TRUE.equals(response.getSuccess())) {
                        AppHelper.instance.saveUserSession(getMainActivity(), response.getUser());
                        getMainActivity().refreshDrawer();
                        // Cleared so the next update does not send the same photo again.
                        photoPath = null;
                    }
                    // Shown for failures too, with the server's message and code.
                    DialogHelper.ResponseSnackbar.show(coordinator, response.getMessage(), response.getCode());
                }, throwable -> {
                    dismissProgress();
                    if (coordinator != null) {
                        String message = throwable.getMessage();
                        Snackbar.make(coordinator, message == null ? "Error" : message, Snackbar.LENGTH_LONG)
                                .setBackgroundTint(Color.RED).show();
                    }
                });
        // Registers the subscription with a DisposableManager of the ApiClient instance.
        ApiClient.Companion.getInstance(activity).new DisposableManager().addDisposable(update);
    }

    /**
     * Clears the shared dialog field, so a second call does nothing.
     */
    private static void dismissProgress() {
        if (DialogHelper.progressDialog != null) {
            DialogHelper.progressDialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }

    /** A camera shot is in imageHelper.photoPath; a gallery pick is copied to a cache file first. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves photoPath and the preview as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == ImageHelper.cameraRequestCode()) {
                photoPath = imageHelper.photoPath;
            } else if (requestCode == ImageHelper.galleryRequestCode() && data != null && data.getData() != null) {
                // The gallery item is copied into a cache file so that photoPath holds a file
                // path, as it does after a camera shot.
                String path = imageHelper.createCacheFile(getMainActivity());
                InputStream in = getMainActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(path);
                byte[] buffer = new byte[8192];
                // Copies in chunks of 8192 bytes until read reports no more bytes.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                imageHelper.closeQuietly(in);
                imageHelper.closeQuietly(out);
                photoPath = path;
            } else {
                // Other request codes change neither photoPath nor the preview.
                return;
            }
            Glide.with(this).load(photoPath).into(getView().<android.widget.ImageView>findViewById(R.id.ivUserImage));
        } catch (java.io.IOException e) {
            // A failed copy drops the pick, so the next update sends no new photo.
            photoPath = null;
        }
    }
}
