/*
 * Turns a tap into an event: the bound Card is pushed into the CardAdapter's select subject in
 * mode 0 or its delete subject in mode 1, and subscribers do the actual work.
 */
package unnamed;

import android.view.View;

import app.adapter.CardAdapter;

import com.selmevik.model.datamodal.Card;

public final class CardActionClickListener implements View.OnClickListener {
    public final Object card;
    public final Object adapter;
    public final int mode;

    /**
     * adapter and card are held as Object and cast on every click, so a wrong type fails only when
     * tapped.
     */
    public CardActionClickListener(int mode, Object adapter, Object card) {
        this.mode = mode;
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((CardAdapter) this.adapter).selectSubject.onNext((Card) this.card);
                return;
            case 1:
                ((CardAdapter) this.adapter).deleteSubject.onNext((Card) this.card);
                return;
            default:
                throw null;
        }
    }
}
