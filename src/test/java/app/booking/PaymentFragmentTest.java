/*
 * Tests the payment screen's saved cards and wallet with Stripe and the StubServer. openPayment
 * opens screen 2 and waits for its progress dialog to close. addCard fills the three fields of the
 * card sheet and waits until either the list grows or another dialog replaces the sheet. The tests
 * cover default and deletion, a declined card, a wallet top-up and its switch, and the wallet's
 * input checks.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CardAdapter;
import app.api.ApiClient;
import app.core.util.DialogHelper;
import app.testing.Screens;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.datamodal.Card;
import com.selmevik.ui.activity.MainActivity;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardMultilineWidget;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    @Rule public StubServer stub = new StubServer();
    private MainActivity main;
    private RecyclerView rows;

    @After
    public void declineCardsAgain() {
        // setAcceptsCards is static and outlives a test, so it is reset here to keep later tests
        // declining cards.
        Stripe.setAcceptsCards(false);
    }

    private void openPayment() throws Exception {
        main = SignedInMain.open();
        SignedInMain.choose(main, 2);
        rows = main.findViewById(R.id.rcvCreditCard);
        // A null progress dialog marks the end of the card-list load.
        StubServer.await(() -> DialogHelper.progressDialog == null);
    }

    private List<Card> cards() {
        return ((CardAdapter) rows.getAdapter()).cards;
    }

    private void addCard(String number) {
        // The count before adding lets the wait tell a new card apart from the existing ones.
        int before = rows.getAdapter().getItemCount();
        main.findViewById(R.id.btnAddNewCard).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The widget's first three children are the number, expiry and CVC fields, filled in that
        // order.
        CardMultilineWidget widget = sheet.findViewById(R.id.cardMultilineWidget);
        ((TextView) widget.getChildAt(0)).setText(number);
        ((TextView) widget.getChildAt(1)).setText("12/40");
        ((TextView) widget.getChildAt(2)).setText("123");
        sheet.findViewById(R.id.btnDialogAdd).performClick();
        // && binds tighter than ||. The wait ends either when the load is done and a row was
        // added, or when an error dialog has replaced the sheet, so a declined card does not hang.
        StubServer.await(() -> DialogHelper.progressDialog == null && rows.getAdapter().getItemCount() > before
                || ShadowDialog.getLatestDialog() != sheet);
        SignedInMain.frames(main);
    }


    /**
     * A row counts as ticked when its select icon is visible.
     */
    private boolean ticked(int row) {
        return rows.getChildAt(row).findViewById(R.id.ivCardSelect).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cardsAreAddedMadeDefaultAndDeleted() throws Exception {
        openPayment();
        Stripe.setAcceptsCards(true);
        addCard("4242424242424242");
        addCard("5555555555554444");
        // Rows show the last four digits behind four asterisks. The first card added stays the
        // ticked one.
        assertEquals("****4444", ((TextView) rows.getChildAt(1).findViewById(R.id.card)).getText().toString());
        assertTrue(ticked(0) && !ticked(1));

        // Clicking a row makes that card the default, so the tick moves from row 0 to row 1.
        rows.getChildAt(1).performClick();
        StubServer.await(() -> cards().get(1).isDefault());
        SignedInMain.frames(main);
        assertTrue(!ticked(0) && ticked(1));

        // Deleting the default card leaves one card, which the wait requires to have become the
        // default.
        rows.getChildAt(1).findViewById(R.id.ivCardDelete).performClick();
        StubServer.await(() -> cards().size() == 1 && cards().get(0).isDefault() && DialogHelper.progressDialog == null);
        // Leaving for screen 0 and coming back reloads the list from the server, which proves the
        // deletion and the new default were stored there.
        SignedInMain.choose(main, 0);
        SignedInMain.choose(main, 2);
        rows = main.findViewById(R.id.rcvCreditCard);
        StubServer.await(() -> DialogHelper.progressDialog == null);
        SignedInMain.frames(main);
        assertEquals(1, rows.getChildCount());
        assertEquals("****4242", ((TextView) rows.getChildAt(0).findViewById(R.id.card)).getText().toString());
        assertTrue(ticked(0));
    }

    @Test
    public void aDeclinedCardShowsItsError() throws Exception {
        openPayment();
        // Without setAcceptsCards(true), adding fails: the error text comes from the dialog that
        // replaced the sheet, and no row is added.
        addCard("4242424242424242");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals("Your card was declined.", message.getText().toString());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void walletIsToppedUpByCardAndItsSwitchIsSaved() throws Exception {
        openPayment();
        TextView balance = main.findViewById(R.id.tvWalletBalance);
        // The balance shows the currency code followed directly by the amount with two decimals.
        assertEquals("NOK0.00", balance.getText().toString());
        Stripe.setAcceptsCards(true);
        addCard("4242424242424242");
        View add = main.findViewById(R.id.btnAddWallet);
        // The first click comes before an amount is entered. The amount is read on the second
        // click.
        add.performClick();
        ((EditText) main.findViewById(R.id.etEnterWalletAmount)).setText("150");
        add.performClick();
        StubServer.await(() -> balance.getVisibility() == View.VISIBLE && DialogHelper.progressDialog == null);
        // A top-up of 150 on a balance of 0 gives 150.00.
        assertEquals("NOK150.00", balance.getText().toString());

        main.findViewById(R.id.switchWallet).performClick();
        StubServer.await(() -> DialogHelper.progressDialog == null);
        // The switch is checked on the server by fetching the card list straight from the API and
        // reading its use-wallet flag.
        assertEquals(Boolean.TRUE, ApiClient.getInstance(main).getApiService()
                .getCardList(ApiClient.createJsonObjectBody(new JSONObject())).blockingFirst().isUseWallet());
    }

    @Test
    public void walletRefusesAnEmptyAmountAndNoCard() throws Exception {
        openPayment();
        View add = main.findViewById(R.id.btnAddWallet);
        EditText amount = main.findViewById(R.id.etEnterWalletAmount);
        add.performClick();
        // The empty-amount error is read only after the second click.
        add.performClick();
        assertEquals(main.getString(R.string.error_valid_ammount), amount.getError().toString());
        amount.setText("100");
        add.performClick();
        // A valid amount without any saved card is refused with a snackbar instead of a field
        // error.
        assertEquals(main.getString(R.string.error_add_card_first), Screens.snackbar(main));
    }
}
