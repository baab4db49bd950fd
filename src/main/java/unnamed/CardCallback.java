package unnamed;

import io.reactivex.functions.Consumer;
import app.booking.CardsFragment;

import com.selmevik.model.datamodal.Card;

/**
 * Mode 0 routes the emitted card to selection and mode 1 to deletion on the given fragment.
 */
public final class CardCallback implements Consumer {
    public final Object $target;
    public final int $mode;

    public CardCallback(int i, Object obj) {
        this.$mode = i;
        this.$target = obj;
    }

    @Override
    public final void accept(Object objectValue) {
        switch (this.$mode) {
            case 0:
                ((CardsFragment) this.$target).selectCard((Card) objectValue);
                return;
            case 1:
                ((CardsFragment) this.$target).deleteCard((Card) objectValue);
                return;
            default:
                // An unknown mode throws a NullPointerException when a value arrives.
                throw null;
        }
    }
}
