/*
 * Abstract bottom sheet on the dialog_choose_photo layout that offers camera and gallery buttons
 * and a close icon. Subclasses implement the two callbacks. PhotoChooserClickListener routes the
 * close icon to dismiss (index 0), the camera button to onCameraSelected (1) and the gallery
 * button to onGallerySelected (2).
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ViewIds;
import com.scvrepairs.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class PhotoChooserDialog extends BottomSheetDialog {

    public abstract void onGallerySelected();

    public abstract void onCameraSelected();

    public PhotoChooserDialog(final Context context) {
        super(context, R.style.CustomBottomSheetDialog);
        // A null context throws through checkNotNullParameter after the super constructor has run.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the close, camera and gallery views, because each lookup below
        // is used without a null check.
        setContentView(R.layout.dialog_choose_photo);
        ((ImageView) findViewById(ViewIds.btnDialogClosed))
                .setOnClickListener(new PhotoChooserClickListener(0, this));
        ((ImageButton) findViewById(ViewIds.ivCamera))
                .setOnClickListener(new PhotoChooserClickListener(1, this));
        ((ImageButton) findViewById(ViewIds.ivGallery))
                .setOnClickListener(new PhotoChooserClickListener(2, this));

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // The sheet spans the full window width. The dialog stays cancelable, so the back
                // key can also close it.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
