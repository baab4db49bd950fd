/*
 * Receives a Card from an RxJava stream and forwards it to a CardsFragment, which selects the card
 * in mode 0 and deletes it in mode 1.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import app.booking.CardsFragment;

import com.selmevik.model.datamodal.Card;

public final class CardCallback implements Consumer {
    public final Object fragment;
    public final int mode;

    public CardCallback(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object card) {
        switch (this.mode) {
            case 0:
                ((CardsFragment) this.fragment).selectCard((Card) card);
                return;
            case 1:
                ((CardsFragment) this.fragment).deleteCard((Card) card);
                return;
            default:
                throw null;
        }
    }
}
