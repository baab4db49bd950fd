/*
 * Handles the GeneralResponse of the feedback submission. On success the activity sets RESULT_OK
 * with the whole response as the "response" extra and leaves through onBackPressed; on failure the
 * message and code are shown through DialogHelper.ResponseSnackbar. The shared progress dialog is
 * closed afterwards in both cases.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.FeedbackActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class FeedbackResponseConsumer implements Consumer {
    public final FeedbackActivity activity;

    public FeedbackResponseConsumer(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void accept(Object obj) {
        GeneralResponse generalResponse = (GeneralResponse) obj;
        // Only an explicit true success flag counts; a null flag takes the failure branch.
        if (Intrinsics.areEqual(generalResponse == null ? null : generalResponse.getSuccess(), true)) {
            // The result is set before onBackPressed finishes the screen, so the calling screen
            // receives it.
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("response", generalResponse));
            this.activity.onBackPressed();
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), generalResponse.getMessage(), generalResponse.getCode());
        }
        // Runs after either branch, so the dialog is dismissed and the static reference cleared on
        // success and failure alike.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
