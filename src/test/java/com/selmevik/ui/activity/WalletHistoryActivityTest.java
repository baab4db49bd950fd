/*
 * Robolectric test of the wallet history list under the StubServer rule. It opens the signed-in
 * main screen and drives the API directly: it adds a card, tops the wallet up by 2000, turns
 * wallet use on, and books one service priced 850. Then it goes to the history screen through the
 * button on the chosen tab and checks the two rows that result, with the deduction in row 0 above
 * the credit.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.scvrepairs.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletHistoryActivityTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void historyShowsCreditAndDebitRows() throws Exception {
        MainActivity main = SignedInMain.open();
        ApiService api = ApiClient.getInstance(main).getApiService();
        // Each call blocks with blockingFirst, so all server state exists before any screen loads
        // it; the booking comes after wallet use is turned on, and the test expects the booking to
        // be charged to the wallet.
        api.addCard(ApiClient.createJsonObjectBody(new JSONObject("{payment_token:'tok_1',last_four:'4242'}"))).blockingFirst();
        api.addWalletAmount(ApiClient.createJsonObjectBody(new JSONObject("{wallet:'2000'}"))).blockingFirst();
        api.changeWalletStatus(ApiClient.createJsonObjectBody(new JSONObject("{is_use_wallet:true}"))).blockingFirst();
        api.bookRequest(ApiClient.createJsonObjectBody(new JSONObject("{service_id:'srv_elec',provider_id:'prov_ole',"
                + "payment_type:0,service_price:850,request_details:[{sub_service_id:'sub_elec_socket'}],destination_addresses:[{city_id:'city_oslo'}]}")))
                .blockingFirst();
        // Position 2 must show a screen holding btnViewWalletHistory, or the click below fails
        // with a NullPointerException.
        SignedInMain.choose(main, 2);
        main.findViewById(R.id.btnViewWalletHistory).performClick();
        // Robolectric only records startActivity, so the recorded intent is taken from the shadow
        // and the history activity is built from it by hand.
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.rcvWalletHistory);
        // A set adapter is taken as the sign that the history reply has been handled.
        StubServer.await(() -> rows.getAdapter() != null);
        // frames is called before the rows are read, because getChildAt in assertRow returns only
        // rows the RecyclerView has already laid out.
        SignedInMain.frames(history);
        // The closing balances chain: 2000.00 credited leaves 2000.00, then 1062.50 deducted for
        // the 850 booking leaves 2000.00 − 1062.50 = 937.50.
        assertRow(rows, 0, "NOK 1062.50", "NOK 937.50", R.color.colorDeduction, R.string.wallet_comment_id_2);
        assertRow(rows, 1, "NOK 2000.00", "NOK 2000.00", R.color.colorCredited, R.string.wallet_comment_id_1);
    }

    /**
     * Checks one laid-out row: the amount text, its colour as resolved from the row's context, the
     * paid-by string, and the closing balance formatted through text_wallet_balance.
     */
    private static void assertRow(RecyclerView rows, int row, String amount, String closing, int colour, int paidBy) {
        TextView payment = rows.getChildAt(row).findViewById(R.id.tvWalletPayment);
        TextView by = rows.getChildAt(row).findViewById(R.id.tvWalletPaymentBy);
        assertEquals(amount, payment.getText().toString());
        assertEquals(ContextCompat.getColor(rows.getContext(), colour), payment.getCurrentTextColor());
        assertEquals(rows.getContext().getString(paidBy), by.getText().toString());
        TextView balance = rows.getChildAt(row).findViewById(R.id.tvWalletClosingBalance);
        assertEquals(rows.getContext().getString(R.string.text_wallet_balance, closing), balance.getText().toString());
    }
}
