package unnamed;

import android.view.View;

import app.booking.IndividualProviderListFragment;

/**
 * Mode 0 handles the sort click and mode 1 the filter click on the same fragment.
 */
public final class ItemStateClickListener implements View.OnClickListener {
    public final Object $item;
    public final int $mode;

    public ItemStateClickListener(int i, Object obj) {
        this.$mode = i;
        this.$item = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$mode) {
            case 0:
                ((IndividualProviderListFragment) this.$item).showSortDialog();
                return;
            case 1:
                ((IndividualProviderListFragment) this.$item).showFilterDialog();
                return;
            default:
                // Any other mode throws a NullPointerException on click.
                throw null;
        }
    }
}
