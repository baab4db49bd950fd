package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.booking.ProviderListFragmentTest;
import app.testing.DeviceFilter;
import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.model.responsemodel.BookedServicesResponse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFilter.class)
public class CheckoutActivityTest {
    @Rule public StubServer stub = new StubServer();

    private static String text(CheckoutActivity checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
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
        assertEquals(ProviderListFragmentTest.nok(357.5), text(checkout, R.id.tvTaxPrice));
        assertEquals(ProviderListFragmentTest.nok(1787.5), text(checkout, R.id.tvTotalPrice));

        RecyclerView services = checkout.findViewById(R.id.rcvRequestServices);
        Screens.row(services, 1).findViewById(R.id.ivRemoveService).performClick();
        assertEquals(ProviderListFragmentTest.nok(1037.5), text(checkout, R.id.tvTotalPrice));
        assertEquals(ProviderListFragmentTest.nok(830), text(checkout, R.id.tvServicePrice));
        Screens.row(services, 0).findViewById(R.id.ivRemoveService).performClick();
        assertEquals(1, Screens.count(services));
        assertEquals(checkout.getString(R.string.text_one_service_should_be_added),
                Screens.snackbar(checkout));

        ViewGroup gateways = checkout.findViewById(R.id.radioGroupPayment);
        StubServer.await(() -> gateways.getChildCount() == 2);
        gateways.getChildAt(0).performClick();
        checkout.findViewById(R.id.btnBookRequest).performClick();
        StubServer.await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        ThankYouActivity thanks = Screens.next(checkout, ThankYouActivity.class);

        List<BookRequest> booked = ApiClient.getInstance(checkout).getApiService()
                .getRequestList(ApiClient.createJsonObjectBody(new JSONObject())).blockingFirst().getBookRequestList();
        assertEquals(1, booked.size());
        assertEquals(Double.valueOf(1037.5), booked.get(0).getTotal());

        thanks.findViewById(R.id.btnMyBooking).performClick();
        Intent next = shadowOf(thanks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("request_code", 0));
    }
}
