/*
 * Re-checks the adapter's item count after each notification that can change it: a change, an
 * insert or a removal. Nothing runs before the first notification, so the first state needs a
 * direct call to checkEmptyState.
 */
package app.core.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the empty view instead of the list while the list's adapter has no items.
 */
public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView recyclerView;
    private final View emptyView;

    public EmptyStateObserver(RecyclerView recyclerView, View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    public void checkEmptyState() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A missing adapter counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChanged() {
        checkEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        checkEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        checkEmptyState();
    }
}
