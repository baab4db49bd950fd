package unnamed;

import app.booking.CardsFragment;

import com.selmevik.model.datamodal.Card;

/**
 * Mode 0 routes the emitted card to selection and mode 1 to deletion on the given fragment.
 */
public final class CardCallback<T> implements m.b.m.b {
    public final Object $target;
    public final int $mode;

    public CardCallback(int i, Object obj) {
        this.$mode = i;
        this.$target = obj;
    }

    @Override
    public final void a(Object objectValue) {
        switch (this.$mode) {
            case 0:
                CardsFragment.selectCardFrom((CardsFragment) this.$target, (Card) objectValue);
                return;
            case 1:
                CardsFragment.deleteCardFrom((CardsFragment) this.$target, (Card) objectValue);
                return;
            default:
                // An unknown mode throws a NullPointerException when a value arrives.
                throw null;
        }
    }
}
