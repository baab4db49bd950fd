package app.ui;

import android.view.ViewTreeObserver;

import com.selmevik.component.view.CustomSlotView;

/**
 * Runs initSlots once, after the view's first global layout.
 */
public final class SlotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomSlotView view;

    @Override
    public final void onGlobalLayout() {
        CustomSlotView slotView = view;
        // only react to the first layout pass
        if (!slotView.layoutDone) {
            // Set before initSlots, so a layout triggered inside initSlots does not run it again.
            slotView.layoutDone = true;
            slotView.initSlots();
        }
    }

    public SlotLayoutListener(CustomSlotView view) {
        this.view = view;
    }
}
