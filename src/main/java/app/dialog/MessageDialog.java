/*
 * Abstract bottom sheet that cannot be cancelled, built on the dialog_custom_alert layout with a
 * message, an OK view, a cancel view and a close view. Each of the three views gets a
 * MessageDialogClickListener with index 0, 1 or 2. That listener casts its owner to
 * TrackServiceDialog, so clicks work only when this dialog is a TrackServiceDialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ViewIds;
import com.selmevik.component.view.CustomButton;
import com.selmevik.component.view.CustomTextView;
import com.scvrepairs.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageDialog extends BottomSheetDialog {

    public final String message;

    public MessageDialog(final Context context, final String message) {
        super(context, R.style.CustomBottomSheetDialog);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // Each null argument throws through checkNotNullParameter after the super constructor has
        // run.
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        this.message = message;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);

        CustomTextView tvMessage = findViewById(ViewIds.tvDialogMessage);
        Intrinsics.checkNotNullExpressionValue(tvMessage, "tvDialogMessage");

        // The layout must contain all three views; if one is missing, its setOnClickListener call
        // below throws a NullPointerException.
        CustomButton btnDialogOk = findViewById(ViewIds.btnDialogOk);
        CustomButton btnDialogCancel = findViewById(ViewIds.btnDialogCancel);
        ImageView imageView = findViewById(ViewIds.btnDialogClosed);

        tvMessage.setText(message);
        btnDialogOk.setOnClickListener(new MessageDialogClickListener(0, this));
        btnDialogCancel.setOnClickListener(new MessageDialogClickListener(1, this));
        imageView.setOnClickListener(new MessageDialogClickListener(2, this));

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }

        // The back key and outside touches do not cancel the sheet; it closes only through the
        // three listeners, and each of them dismisses before acting.
        setCancelable(false);
    }
}
