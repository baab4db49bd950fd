package app.ui;

import android.view.ViewTreeObserver;

import com.selmevik.component.view.CustomSlotView;

/**
 * Runs rebuildTags once, after the view's first global layout.
 */
public final class SlotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomSlotView view;

    @Override
    public final void onGlobalLayout() {
        CustomSlotView slotView = view;
        // only react to the first layout pass
        if (!slotView.getReady()) {
            // Set before rebuildTags, so a layout triggered inside rebuildTags does not run it again.
            slotView.setReady(true);
            slotView.rebuildTags();
        }
    }

    public SlotLayoutListener(CustomSlotView view) {
        this.view = view;
    }
}
