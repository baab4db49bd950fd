package com.selmevik.ui.activity;

import app.dialog.MessageDialog;

/**
 * The message dialog TrackServiceActivity shows when the company proposes a new time; its buttons
 * accept the time, cancel the request or leave the screen.
 */
public final class TrackServiceDialog extends MessageDialog {

    /**
     * The dialog's buttons act on this activity.
     */
    public final TrackServiceActivity activity;

    /**
     * The request whose new time is being answered.
     */
    public final String requestId;

    public TrackServiceDialog(final TrackServiceActivity activity, final String message, final String requestId) {
        super(activity, message);
        this.activity = activity;
        this.requestId = requestId;
    }
}
