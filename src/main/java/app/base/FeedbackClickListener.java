/*
 * Opens the feedback screen from the invoice screen with a scene transition, passing the request's
 * provider and id as extras. The result returns to the invoice activity under request code 6.
 */
package app.base;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.selmevik.model.datamodal.ServicesRequestDetail;
import com.selmevik.ui.activity.FeedbackActivity;
import com.selmevik.ui.activity.InvoiceActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final InvoiceActivity activity;
    public final ServicesRequestDetail detail;

    public FeedbackClickListener(InvoiceActivity activity, ServicesRequestDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        ServicesRequestDetail providerSource = detail;
        // A null detail still launches the screen. Both "provider" and "request_id" are then put
        // as null, so the feedback activity must handle absent values.
        intent.putExtra("provider", providerSource != null ? providerSource.getProviderDetail() : null);
        ServicesRequestDetail idSource = detail;
        intent.putExtra("request_id", idSource != null ? idSource.getId() : null);
        activity.startActivityForResult(intent, 6,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }
}
