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
        // Each branch dismisses first, then acts. 0 re-requests service status, 1 cancels the
        // request by id, 2 goes back.
        switch (this.index) {
            case 0:
                ((TrackServiceDialog) ((MessageDialog) this.owner)).dismiss();
                TrackServiceActivity.approveCompanyTime(((TrackServiceDialog) ((MessageDialog) this.owner)).activity);
                break;
            case 1:
                ((TrackServiceDialog) ((MessageDialog) this.owner)).dismiss();
                ((TrackServiceDialog) ((MessageDialog) this.owner)).activity.cancelRequest(((TrackServiceDialog) ((MessageDialog) this.owner)).requestId);
                break;
            case 2:
                ((TrackServiceDialog) ((MessageDialog) this.owner)).dismiss();
                ((TrackServiceDialog) ((MessageDialog) this.owner)).activity.onBackPressed();
                break;
            default:
                throw null;
        }
    }
}
