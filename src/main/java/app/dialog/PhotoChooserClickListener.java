/*
 * Click listener for PhotoChooserDialog's views, chosen by index: 0 dismisses the dialog, 1 calls
 * onCameraSelected and 2 calls onGallerySelected. The camera and gallery choices do not dismiss
 * the dialog here. Any other index throws a NullPointerException.
 */
package app.dialog;

import android.view.View;

public final class PhotoChooserClickListener implements View.OnClickListener {

    // selects which of the dialog's buttons this listener serves
    public final int index;

    public final Object owner;

    public PhotoChooserClickListener(final int index, final Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.index) {
            case 0:
                ((PhotoChooserDialog) this.owner).dismiss();
                break;
            case 1:
                ((PhotoChooserDialog) this.owner).onCameraSelected();
                break;
            case 2:
                ((PhotoChooserDialog) this.owner).onGallerySelected();
                break;
            default:
                throw null;
        }
    }
}
