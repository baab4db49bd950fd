/*
 * Opens the sort dialog in mode 0 or the filter dialog in mode 1 of an
 * IndividualProviderListFragment; the clicked view itself is never read.
 */
package unnamed;

import android.view.View;

import app.booking.IndividualProviderListFragment;

public final class ItemStateClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int mode;

    /**
     * fragment is stored as Object and cast on every click, so a wrong type fails only when
     * tapped.
     */
    public ItemStateClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((IndividualProviderListFragment) this.fragment).showSortDialog();
                return;
            case 1:
                ((IndividualProviderListFragment) this.fragment).showFilterDialog();
                return;
            default:
                throw null;
        }
    }
}
