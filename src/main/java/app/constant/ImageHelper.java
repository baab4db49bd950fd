/*
 * Starts photo capture or image picking from a Fragment and manages the files involved. openCamera
 * creates a file in app picture storage, records its path in photoPath, exposes it through a
 * FileProvider URI and starts the camera with request code 1. openGallery starts a picker with
 * request code 2, and the fragment's onActivityResult tells the two apart by these codes.
 */
package app.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageHelper {

    public final Context context;
    /**
     * Absolute path of the last file made by createImageFile; a failed creation leaves the earlier
     * value in place.
     */
    public String photoPath;

    public static final Companion Companion = new Companion();

    public static final int cameraRequestCode() {
        return 1;
    }

    public static final int galleryRequestCode() {
        return 2;
    }

    public ImageHelper(Context context) {
        this.context = context;
    }

    public final void openGallery(Fragment fragment) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        fragment.startActivityForResult(intent, galleryRequestCode());
    }

    public final void openCamera(Fragment fragment) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, the method returns without starting anything.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File imageFile;
            try {
                imageFile = this.createImageFile();
            } catch (IOException ex) {
                // A failed file creation leaves photoFile null, and the camera is then not
                // launched.
                imageFile = null;
            }

            File photoFile = imageFile;
            if (photoFile != null) {
                // The authority is the package name, so a FileProvider with that authority must be
                // declared in the manifest or this call throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName(), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                fragment.startActivityForResult(takePictureIntent, cameraRequestCode());
            }
        }

    }

    public final File createImageFile() throws IOException {
        // The name starts with "JPEG_", a local-time stamp in yyyyMMdd_HHmmss form and an
        // underscore. createTempFile appends random characters and ".jpg", so two calls in the
        // same second still get distinct files.
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + '_';
        // getExternalFilesDir can return null when storage is unavailable, and createTempFile then
        // uses the default temporary directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    public final String createCacheFile(Context context) throws IOException {
        // The suffix "tmp" has no dot, so names end in "tmp" right after the random part; the
        // passed context, not the field, picks the cache directory.
        File outputFile = File.createTempFile("image", "tmp", context.getCacheDir());
        return outputFile.getAbsolutePath();
    }

    /**
     * Any Throwable from close is ignored, and a null argument does nothing.
     */
    public final void closeQuietly(Closeable is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (Throwable ignored) {
        }
    }

    public static final class Companion {
        public final int getCameraRequestCode() {
            return ImageHelper.cameraRequestCode();
        }

        public final int getGalleryRequestCode() {
            return ImageHelper.galleryRequestCode();
        }
    }
}
