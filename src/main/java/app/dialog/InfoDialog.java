/*
 * Bottom sheet that cannot be cancelled and shows only a message, reusing the action-dialog layout
 * with its close icon and OK button hidden. The back key and outside touches do not cancel it, so
 * the code that shows it must call dismiss to close it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ViewIds;
import com.selmevik.component.view.CustomButton;
import com.selmevik.component.view.CustomTextView;
import com.scvrepairs.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class InfoDialog extends BottomSheetDialog {

    public final String message;

    public InfoDialog(final Context context, final String message) {
        super(context, R.style.CustomBottomSheetDialog);
        // Each null argument throws through checkNotNullParameter after the super constructor has
        // run.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        this.message = message;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_dialog);
        CustomTextView tvMessage = findViewById(ViewIds.tvDialogMessage);
        Intrinsics.checkNotNullExpressionValue(tvMessage, "tvDialogMessage");
        tvMessage.setText(this.message);
        ImageView btnClose = findViewById(ViewIds.btnDialogClosed);
        Intrinsics.checkNotNullExpressionValue(btnClose, "btnDialogClosed");
        // GONE takes the view out of the layout, unlike INVISIBLE, so no empty space is left where
        // the close icon and the button were.
        btnClose.setVisibility(View.GONE);
        CustomButton btnOk = findViewById(ViewIds.btnDialogOk);
        Intrinsics.checkNotNullExpressionValue(btnOk, "btnDialogOk");
        btnOk.setVisibility(View.GONE);

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // The sheet spans the full window width.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }

        // With both controls hidden, this leaves dismiss as the only way to close the sheet.
        setCancelable(false);
    }
}
