/*
 * Abstract bottom sheet in the CustomBottomSheetDialog style, using the dialog_action_dialog
 * layout to show a message, one action button and a close icon. Subclasses supply onOkClicked. The
 * close icon dismisses the sheet through ActionDialogClickListener index 0, and the button calls
 * onOkClicked through index 1. Pressing the button does not dismiss the sheet, so a subclass must
 * close it if needed.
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

public abstract class ActionDialog extends BottomSheetDialog {

    public final String message;

    public final String buttonText;

    public abstract void onOkClicked();

    public ActionDialog(final Context context, final String message, final String btnOk) {
        super(context, R.style.CustomBottomSheetDialog);
        // Each null argument throws through checkNotNullParameter; the super constructor has
        // already run by then.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (btnOk == null) {
            Intrinsics.checkNotNullParameter(null, "btnOk");
            throw null;
        }
        this.message = message;
        this.buttonText = btnOk;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_dialog);
        ((ImageView) findViewById(ViewIds.btnDialogClosed))
                .setOnClickListener(new ActionDialogClickListener(0, this));
        final CustomTextView tvMessage = findViewById(ViewIds.tvDialogMessage);
        Intrinsics.checkNotNullExpressionValue(tvMessage, "tvDialogMessage");
        tvMessage.setText(this.message);
        final CustomButton btnOk = findViewById(ViewIds.btnDialogOk);
        Intrinsics.checkNotNullExpressionValue(btnOk, "btnDialogOk");
        btnOk.setText(this.buttonText);
        // Index 1 routes this button to onOkClicked only.
        btnOk.setOnClickListener(new ActionDialogClickListener(1, this));
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // The sheet spans the full window width instead of the width set by the style.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
