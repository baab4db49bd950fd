package app.dialog;

import android.view.View;

import com.selmevik.ui.activity.TrackServiceActivity;
import com.selmevik.ui.activity.TrackServiceDialog;

/**
 * Serves the buttons of a TrackServiceDialog.
 */
public final class MessageDialogClickListener implements View.OnClickListener {
    // selects which of the dialog's buttons this listener serves
    public final int index;

    public final Object owner;

    public MessageDialogClickListener(final int index, final Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Each branch dismisses first, then acts. 0 approves the company's proposed time, 1 cancels the
        // request by id, 2 goes back.
        switch (this.index) {
            case 0:
                ((TrackServiceDialog) this.owner).dismiss();
                TrackServiceActivity.approveCompanyTime(((TrackServiceDialog) this.owner).activity);
                break;
            case 1:
                ((TrackServiceDialog) this.owner).dismiss();
                ((TrackServiceDialog) this.owner).activity.cancelRequest(((TrackServiceDialog) this.owner).requestId);
                break;
            case 2:
                ((TrackServiceDialog) this.owner).dismiss();
                ((TrackServiceDialog) this.owner).activity.onBackPressed();
                break;
            default:
                throw null;
        }
    }
}
