/*
 * Receives card-list events for a PaymentFragment and writes the results into that fragment's
 * state and views: the card count, the wallet currency code, the formatted wallet balance and the
 * wallet switch. onCardsLoaded also wires the switch so that each later toggle calls
 * payWithWallet. WalletSuccessConsumer formats a new balance with whatever walletCurrencyCode this
 * callback last stored.
 */
package app.booking;

import android.widget.CompoundButton;

import app.ViewIds;
import app.constant.CurrencyFormatter;
import com.selmevik.component.view.CustomSwitch;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.model.datamodal.Card;
import com.selmevik.model.responsemodel.CardsResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WalletCardsCallback implements CardsFragment.CardsListener {

    public WalletCardsCallback(final PaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCardsChanged(final ArrayList<Card> cards) {
        // A null list counts as zero cards.
        this.fragment.cardCount = cards != null ? cards.size() : 0;
    }

    @Override
    public void onCardsLoaded(final CardsResponse cardResponse) {
        // A null response throws a null-pointer exception before any fragment state is changed.
        if (cardResponse == null) {
            Intrinsics.throwNpe("cardResponse");
            throw null;
        } else {
            final ArrayList<Card> cards = cardResponse.getCards();
            fragment.cardCount = cards != null ? cards.size() : 0;
            this.fragment.walletCurrencyCode = cardResponse.getWalletCurrencyCode();
            CustomTextView customTextView = (CustomTextView) this.fragment.getCachedView(ViewIds.tvWalletBalance);
            Intrinsics.checkNotNullExpressionValue(customTextView, "tvWalletBalance");
            // The balance is formatted with a formatter picked by the response's own wallet
            // currency code, the same code stored just above.
            customTextView.setText(CurrencyFormatter.getInstance(this.fragment.getActivity()).getFormatter(cardResponse.getWalletCurrencyCode()).format(cardResponse.getWallet()));
            CustomSwitch customSwitch = (CustomSwitch) this.fragment.getCachedView(ViewIds.switchWallet);
            Intrinsics.checkNotNullExpressionValue(customSwitch, "switchWallet");
            // isUseWallet is a Boolean object, so only an explicit true checks the switch; null or
            // false leaves it unchecked.
            customSwitch.setChecked(Intrinsics.areEqual(cardResponse.isUseWallet(), Boolean.valueOf(true)));
            customSwitch = (CustomSwitch) this.fragment.getCachedView(ViewIds.switchWallet);
            // The listener is attached after setChecked, so on the first load setting the initial
            // state does not reach payWithWallet; only toggles made after this point do.
            customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                    WalletCardsCallback.this.fragment.payWithWallet(isChecked);
                }
            });
        }
    }

    public final PaymentFragment fragment;
}
