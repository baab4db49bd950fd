/*
 * Opens the sort dialog in mode 0 or the filter dialog in mode 1 of a ProviderListFragment; the
 * clicked view is ignored, so one instance can back any button.
 */
package unnamed;

import android.view.View;

import app.booking.ProviderListFragment;

public final class ItemActionClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int mode;

    /**
     * fragment is held as Object and cast on every click.
     */
    public ItemActionClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ProviderListFragment) this.fragment).showSortDialog();
                return;
            case 1:
                ((ProviderListFragment) this.fragment).showFilterDialog();
                return;
            default:
                // Any other mode raises a NullPointerException.
                throw null;
        }
    }
}
