package unnamed;

import android.view.View;

import app.booking.ProviderListFragment;

/**
 * Mode 0 opens the sort dialog and mode 1 the filter dialog, both on the same fragment passed as
 * the item.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final Object $item;
    public final int $mode;

    public ItemActionClickListener(int i, Object obj) {
        this.$mode = i;
        this.$item = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$mode) {
            case 0:
                ((ProviderListFragment) this.$item).showSortDialog();
                return;
            case 1:
                ((ProviderListFragment) this.$item).showFilterDialog();
                return;
            default:
                // Any other mode throws a NullPointerException on click.
                throw null;
        }
    }
}
