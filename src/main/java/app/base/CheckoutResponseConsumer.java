/*
 * Handles the GeneralResponse of the checkout request. A successful response opens
 * ThankYouActivity; any other response shows its message and code through
 * DialogHelper.ResponseSnackbar. Either way the shared progress dialog is then dismissed and its
 * static reference cleared.
 */
package app.base;

import android.app.Dialog;
import android.content.Intent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.CheckoutActivity;
import com.selmevik.ui.activity.ThankYouActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class CheckoutResponseConsumer implements io.reactivex.functions.Consumer<Object> {
    public final CheckoutActivity activity;

    public CheckoutResponseConsumer(CheckoutActivity checkoutActivity) {
        this.activity = checkoutActivity;
    }

    @Override
    public final void accept(Object obj) {
        GeneralResponse generalResponse = (GeneralResponse) obj;
        // areEqual against true treats a null success flag like false, so only an explicit true
        // reaches the thank-you screen.
        if (kotlin.jvm.internal.Intrinsics.areEqual(generalResponse.getSuccess(), true)) {
            CheckoutActivity checkoutActivity = this.activity;
            Intent intent = new Intent(checkoutActivity, ThankYouActivity.class);
            // With NEW_TASK, CLEAR_TASK drops the existing task, so ThankYouActivity becomes the
            // new root and back does not return to checkout.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            checkoutActivity.startActivity(intent);
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), generalResponse.getMessage(), generalResponse.getCode());
        }
        // Runs after either branch, so the dialog closes whether checkout succeeded or not.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
