package app.constant;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The location permission: its request code, and the check that asks for it when it is missing.
 */
public final class PermissionHelper {

    // Request code of the location permission; the result comes back to the asking screen.
    public static final int locationRequestCode = 2001;

    /**
     * Returns true when fine location is granted; otherwise asks for it, through the fragment when
     * one is given so its onRequestPermissionsResult gets the answer, and returns false.
     */
    public static boolean hasLocationPermission(Activity activity, Fragment fragment) {
        // Only fine location counts, so a user who granted approximate location alone is asked
        // again on every call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (fragment != null) {
            fragment.requestPermissions(permissions, locationRequestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, locationRequestCode);
        }
        // False means a request is now pending; callers stop here and retry once the result
        // arrives.
        return false;
    }
}
