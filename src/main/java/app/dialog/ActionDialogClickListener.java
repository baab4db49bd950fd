/*
 * Click listener shared by ActionDialog's views: index 0 dismisses the owner, index 1 calls its
 * onOkClicked, and any other index throws a NullPointerException on click. The owner must be an
 * ActionDialog.
 */
package app.dialog;

import android.view.View;

public final class ActionDialogClickListener implements View.OnClickListener {

    // selects which of the dialog's buttons this listener serves
    public final int index;

    public final Object owner;

    public ActionDialogClickListener(final int index, final Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.index) {
            case 0:
                ((ActionDialog) this.owner).dismiss();
                break;
            case 1:
                ((ActionDialog) this.owner).onOkClicked();
                break;
            default:
                throw null;
        }
    }
}
