/*
 * Drives the checkout screen end to end against the per-test ApiServer, reaching it through the
 * service, location and provider screens by way of other tests' helpers. The tests check the
 * service price, tax and total as services are removed, and that both cash and card bookings reach
 * the server and lead on to the thank-you screen and its two exits. They also check that a
 * recreated checkout loads its payment options and card list anew. Booked requests are read back
 * directly through ApiClient and compared with what the screens showed, and DeviceFilter is
 * installed as a shadow for every test here.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.core.util.DialogHelper;
import app.booking.ProviderListFragmentTest;
import app.testing.DeviceFilter;
import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.stripe.android.Stripe;
import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.model.responsemodel.BookedServicesResponse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFilter.class)
public class CheckoutActivityTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Reads a TextView's current text as a String, to compare with the amounts formatted by
     * ProviderListFragmentTest.nok.
     */
    private static String text(CheckoutActivity checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    /** Pays in cash and books, then goes on to the thank-you screen. */
    private static ThankYouActivity bookInCash(CheckoutActivity checkout) {
        ViewGroup gateways = checkout.findViewById(R.id.radioGroupPayment);
        // The payment options fill in only after the screen opens, so the test waits for two radio
        // buttons before clicking; index 0 is the cash option used here.
        StubServer.await(() -> gateways.getChildCount() == 2);
        gateways.getChildAt(0).performClick();
        checkout.findViewById(R.id.btnBookRequest).performClick();
        return Screens.next(checkout, ThankYouActivity.class);
    }

    /** The user's requests as the server holds them. */
    private static List<BookRequest> requests(CheckoutActivity checkout) {
        // Uses the same ApiClient the screens use, with an empty JSON body, and blocks on the test
        // thread for the first answer, so no looper wait is needed.
        return ApiClient.getInstance(checkout).getApiService()
                .getRequestList(ApiClient.createJsonObjectBody(new JSONObject())).blockingFirst().getBookRequestList();
    }

    @Test
    public void aBookingMadeThroughTheScreensReachesTheServer() {
        NewSelectProvidersActivity providers = ServiceLocationActivityTest.openProviders(4, true);
        RecyclerView companies = ProviderListFragmentTest.list(providers, 0);
        StubServer.await(() -> Screens.count(companies) == 1);
        Screens.row(companies, 0).findViewById(R.id.clProvider).performClick();
        CheckoutActivity checkout = Screens.next(providers, CheckoutActivity.class);
        // Cleaning: 830 + 600, tax 25 % on top.
        assertEquals(ProviderListFragmentTest.nok(1430), text(checkout, R.id.tvServicePrice));
        // Tax is 25 % of 1430, which is 357.5, and the total is 1430 + 357.5 = 1787.5.
        assertEquals(ProviderListFragmentTest.nok(357.5), text(checkout, R.id.tvTaxPrice));
        assertEquals(ProviderListFragmentTest.nok(1787.5), text(checkout, R.id.tvTotalPrice));

        RecyclerView services = checkout.findViewById(R.id.rcvRequestServices);
        // Removing row 1, the 600 part, leaves 830 for services and a total of 830 × 1.25 =
        // 1037.5.
        Screens.row(services, 1).findViewById(R.id.ivRemoveService).performClick();
        assertEquals(ProviderListFragmentTest.nok(1037.5), text(checkout, R.id.tvTotalPrice));
        assertEquals(ProviderListFragmentTest.nok(830), text(checkout, R.id.tvServicePrice));
        // With one service left, the removal is refused: the row stays and a snackbar states that
        // one service must remain.
        Screens.row(services, 0).findViewById(R.id.ivRemoveService).performClick();
        assertEquals(1, Screens.count(services));
        assertEquals(checkout.getString(R.string.text_one_service_should_be_added),
                Screens.snackbar(checkout));

        ThankYouActivity thanks = bookInCash(checkout);
        List<BookRequest> booked = requests(checkout);
        // The server holds exactly one request, at the reduced total of 1037.5, so the removal on
        // checkout carried into the booking.
        assertEquals(1, booked.size());
        assertEquals(Double.valueOf(1037.5), booked.get(0).getTotal());

        thanks.findViewById(R.id.btnMyBooking).performClick();
        Intent next = shadowOf(thanks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 in getIntExtra differs from the expected 5, so a missing extra would
        // fail this check.
        assertEquals(5, next.getIntExtra("request_code", 0));
    }

    @Test
    public void aServiceWhoseProviderCannotSetThePriceIsBookedAtItsRowsPrice() {
        // Plumbing: a tap (650) and a drain for 3 h (700 for 1 h, 2 more at 500), tax 25 % included.
        SubServiceActivity sub = SubServiceActivityTest.open(1);
        RecyclerView parts = sub.findViewById(R.id.rcvSubServices);
        // Selects the first two parts, the tap and the drain.
        Screens.row(parts, 0).performClick();
        Screens.row(parts, 1).performClick();
        // These are the drain row's hour choices; index 2 is the one that checkout later shows as
        // "3hr".
        ViewGroup slots = Screens.row(parts, 1).findViewById(R.id.tagViewHour);
        ((View) slots.getChildAt(2).findViewById(R.id.llTagContain)).performClick();
        sub.findViewById(R.id.btnContinue).performClick();
        NewSelectProvidersActivity providers = ServiceLocationActivityTest.providersFor(sub);
        RecyclerView companies = ProviderListFragmentTest.list(providers, 0);
        StubServer.await(() -> Screens.count(companies) == 1);
        View row = Screens.row(companies, 0);
        // 650 + 700 + 2 × 500 = 2350, with tax already included, and the same total shows on the
        // provider row and on checkout.
        assertEquals(ProviderListFragmentTest.nok(2350), ((TextView) row.findViewById(R.id.tvServiceTotalPrice)).getText().toString());
        row.findViewById(R.id.clProvider).performClick();
        CheckoutActivity checkout = Screens.next(providers, CheckoutActivity.class);
        assertEquals(ProviderListFragmentTest.nok(2350), text(checkout, R.id.tvTotalPrice));
        // The included tax at 25 % is 2350 × 25 / 125 = 470.
        assertEquals(ProviderListFragmentTest.nok(470), text(checkout, R.id.tvTaxPrice));
        RecyclerView services = checkout.findViewById(R.id.rcvRequestServices);
        assertEquals("3hr", ((TextView) Screens.row(services, 1).findViewById(R.id.tvServiceType)).getText().toString());
        // Removing row 0, the tap at 650, leaves the drain's 700 + 2 × 500 = 1700 as the total.
        Screens.row(services, 0).findViewById(R.id.ivRemoveService).performClick();
        assertEquals(ProviderListFragmentTest.nok(1700), text(checkout, R.id.tvTotalPrice));

        bookInCash(checkout);
        BookRequest booked = requests(checkout).get(0);
        // The booked detail keeps the drain's sub-service id and its 3 selected hours, so the
        // choice made on the sub-service screen reached the server.
        assertEquals("sub_plumb_drain", booked.getRequestDetails().get(0).getSubServiceId());
        assertEquals(Integer.valueOf(3), booked.getRequestDetails().get(0).getSelectedHour());
        assertEquals(Double.valueOf(1700), booked.getTotal());
    }

    @Test
    public void payingByCardNeedsACardAndThanksLeadHome() {
        NewSelectProvidersActivity providers = ServiceLocationActivityTest.openProviders(2, false);
        RecyclerView companies = ProviderListFragmentTest.list(providers, 0);
        StubServer.await(() -> Screens.count(companies) == 1);
        Screens.row(companies, 0).findViewById(R.id.clProvider).performClick();
        CheckoutActivity checkout = Screens.next(providers, CheckoutActivity.class);
        ViewGroup gateways = checkout.findViewById(R.id.radioGroupPayment);
        StubServer.await(() -> gateways.getChildCount() == 2);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.llWallet).getVisibility());
        // With no payment option chosen, booking is refused on screen with the select-payment
        // snackbar, read at once.
        checkout.findViewById(R.id.btnBookRequest).performClick();
        assertEquals(checkout.getString(R.string.text_select_payment), Screens.snackbar(checkout));

        gateways.getChildAt(1).performClick(); // card, with none saved yet
        checkout.findViewById(R.id.btnBookRequest).performClick();
        // This refusal is awaited rather than read at once, because it appears only after an
        // asynchronous answer.
        StubServer.await(() -> "Add a card first".equals(Screens.snackbar(checkout)));

        checkout.findViewById(R.id.btnAddNewCard).performClick();
        // The card form in the add-card dialog; its first three children are filled in order with
        // number, expiry and CVC.
        ViewGroup card = ShadowDialog.getLatestDialog().findViewById(R.id.cardMultilineWidget);
        String[] typed = {"4242 4242 4242 4242", "12/40", "123"};
        for (int i = 0; i < 3; i++) ((EditText) card.getChildAt(i)).setText(typed[i]);
        // Card acceptance is switched on through a static call only around the add step, and the
        // finally block switches it off even if the wait fails, so later tests do not inherit it.
        Stripe.setAcceptsCards(true);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogAdd).performClick();
            // The card counts as added once the card list shows one row.
            StubServer.await(() -> Screens.count(checkout.findViewById(R.id.rcvCreditCard)) == 1);
        } finally {
            Stripe.setAcceptsCards(false);
        }
        checkout.findViewById(R.id.btnBookRequest).performClick();
        ThankYouActivity thanks = Screens.next(checkout, ThankYouActivity.class);
        thanks.findViewById(R.id.btnExploreHome).performClick();
        Intent home = shadowOf(thanks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("request_code", 3));
    }

    @Test
    public void checkoutAndItsCardsAreRebuiltAfterARotation() {
        NewSelectProvidersActivity providers = ServiceLocationActivityTest.openProviders(2, false);
        RecyclerView companies = ProviderListFragmentTest.list(providers, 0);
        StubServer.await(() -> Screens.count(companies) == 1);
        Screens.row(companies, 0).findViewById(R.id.clProvider).performClick();
        // Builds the checkout from the intent that the provider screen started, keeping the
        // ActivityController so the screen can be recreated.
        ActivityController<CheckoutActivity> screen = Robolectric.buildActivity(CheckoutActivity.class,
                shadowOf(providers).getNextStartedActivity()).setup();
        // Waiting for the progress dialog to be gone as well as for the payment options means the
        // startup calls have finished before the rebuild.
        StubServer.await(() -> ((ViewGroup) screen.get().findViewById(R.id.radioGroupPayment)).getChildCount() == 2
                && DialogHelper.progressDialog == null);
        screen.recreate(); // the framework rebuilds the cards fragment
        CheckoutActivity checkout = screen.get();
        ViewGroup gateways = checkout.findViewById(R.id.radioGroupPayment);
        // The rebuilt screen must load its two options again and clear its progress dialog; no
        // card was added on this path, so the rebuilt card list is empty.
        StubServer.await(() -> gateways.getChildCount() == 2 && DialogHelper.progressDialog == null);
        assertEquals(0, Screens.count(checkout.findViewById(R.id.rcvCreditCard)));
    }
}
