/*
 * Exercises the provider selection screen against the stub server: tab 0 lists companies and tab 1
 * lists individual providers. The tests cover totals for the hours asked, sorting and rating or
 * price-type filtering, and choosing a provider into SaveData.createServiceRequest before
 * checkout. They also check that leaving the screen early ends its requests and progress, and that
 * a refused list shows the server's message. The screens are reached through
 * ServiceLocationActivityTest and SubServiceActivityTest helpers. DeviceFilter runs filtering off
 * the main thread, as a device does.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.constant.CurrencyFormatter;
import app.core.util.DialogHelper;
import app.testing.DeviceFilter;
import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.CheckoutActivity;
import com.selmevik.ui.activity.NewSelectProvidersActivity;
import com.selmevik.ui.activity.ServiceLocationActivityTest;
import com.selmevik.ui.activity.SubServiceActivity;
import com.selmevik.ui.activity.SubServiceActivityTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFilter.class)
public class ProviderListFragmentTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Takes the tab's fragment from the view pager adapter; requireView throws if that fragment
     * has no view yet.
     */
    public static RecyclerView list(NewSelectProvidersActivity activity, int tab) {
        Fragment fragment = activity.viewPagerAdapter.getItem(tab);
        return fragment.requireView().findViewById(R.id.rcvProviders);
    }

    /**
     * Screens.row lays the list out first when the row has no view holder yet, so a fresh list can
     * be read.
     */
    static String total(RecyclerView list, int row) {
        return ((TextView) Screens.row(list, row).findViewById(R.id.tvServiceTotalPrice)).getText().toString();
    }

    /**
     * Expected totals go through the app's own NOK formatter, so they match the displayed text
     * exactly, symbols and separators included.
     */
    public static String nok(double amount) {
        return CurrencyFormatter.getInstance(null).getFormatter("NOK").format(amount);
    }

    @Test
    public void aCompanyIsChosenWithItsTotalForTheHoursAsked() {
        NewSelectProvidersActivity activity = ServiceLocationActivityTest.openProviders(4, true);
        RecyclerView companies = list(activity, 0);
        StubServer.await(() -> Screens.count(companies) == 1);
        // Rent Hjem: 450 for 2 h, 2 more hours at 190, windows 600.
        assertEquals(nok(1430), total(companies, 0));
        // Tapping the company stores its id as the provider type and the 1430 total as the service
        // price, then starts checkout.
        Screens.row(companies, 0).findViewById(R.id.clProvider).performClick();
        assertEquals(CheckoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("comp_rent", SaveData.createServiceRequest.getProviderTypeId());
        assertEquals(Double.valueOf(1430), SaveData.createServiceRequest.getServicePrice());
    }

    @Test
    public void providersAreSortedFilteredByRatingAndTheFilterCleared() {
        NewSelectProvidersActivity activity = ServiceLocationActivityTest.openProviders(6, false);
        RecyclerView providers = list(activity, 1);
        StubServer.await(() -> Screens.count(providers) == 2);
        // Anna 380 + 4 x 170, Ole 420 + 4 x 150
        assertEquals(nok(1060), total(providers, 0));
        // Sort and filter buttons live on the tab fragment's view, and each tap opens a new
        // dialog.
        View tab = activity.viewPagerAdapter.getItem(1).requireView();
        tab.findViewById(R.id.btnSort).performClick();
        // Sorting by price puts Ole's total of 1020 ahead of Anna's 1060.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrice).performClick();
        assertEquals(nok(1020), total(providers, 0));
        tab.findViewById(R.id.btnSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFixPrice).performClick(); // Anna's 380 first
        assertEquals(nok(1060), total(providers, 0));

        tab.findViewById(R.id.btnFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the price-type tags appear after the first layout
        ((RatingBar) filter.findViewById(R.id.ratingFilter)).setRating(4); // one star band: Ole's 3.8, not Anna's 4.6
        ((ViewGroup) ((ViewGroup) filter.findViewById(R.id.tagView)).getChildAt(1)).getChildAt(0).performClick(); // hourly
        // Both conditions together leave just Ole's row, still at 1020.
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(1, Screens.count(providers));
        assertEquals(nok(1020), total(providers, 0));
        tab.findViewById(R.id.btnFilter).performClick();
        // Clearing is done from a freshly opened filter dialog and brings both providers back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClearFilter).performClick();
        assertEquals(2, Screens.count(providers));

        // After the fixed-price sort, row 0 is Anna, so her id is stored.
        Screens.row(providers, 0).findViewById(R.id.clProvider).performClick();
        assertEquals("prov_anna", SaveData.createServiceRequest.getProviderId());
        CheckoutActivity checkout = Screens.next(activity, CheckoutActivity.class);
        RecyclerView lines = checkout.findViewById(R.id.rcvRequestServices);
        // The six hours asked carry through to checkout's first line as "6hr".
        assertEquals("6hr", ((TextView) Screens.row(lines, 0).findViewById(R.id.tvServiceType)).getText().toString());
    }

    @Test
    public void leavingBeforeTheListsArriveEndsTheirRequestsAndProgress() {
        NewSelectProvidersActivity first = ServiceLocationActivityTest.openProviders(4, true);
        // Waits until the first screen's list and progress have settled, so only the second
        // screen's requests are outstanding below.
        StubServer.await(() -> Screens.count(list(first, 0)) == 1 && DialogHelper.progressDialog == null);
        ActivityController<NewSelectProvidersActivity> again;
        synchronized (stub.server) { // the server answers only once the user has left the screen opened again
            again = Robolectric.buildActivity(NewSelectProvidersActivity.class, first.getIntent()).setup();
            // The second screen is set up and then destroyed while its answers are still held
            // back.
            again.pause().stop().destroy();
        }
        // Once the lock is released, one second of real time gives any late answers a chance to
        // arrive before the checks.
        long answered = System.nanoTime() + 1_000_000_000L;
        StubServer.await(() -> System.nanoTime() > answered);
        assertNull(ShadowToast.getLatestToast()); // the companies tab's late answer showed an error
        assertNull(((IndividualProviderListFragment) again.get().viewPagerAdapter.getItem(1)).getProviders()); // and the other crashed
        assertNull(DialogHelper.progressDialog);
    }

    @Test
    public void providersRefusedByTheServerShowItsMessageAndAnEmptyList() throws Exception {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 4, false, false);
        // The user signs in on another phone, which ends the session this one holds: the answer has no list.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getApiService().login(ApiClient.createJsonObjectBody(
                new JSONObject().put("country_phone_code", "+47").put("phone", "40000001").put("password", "secret1"))).blockingFirst();
        // After that sign-in, the individual tab's request gets no list, so the list ends with
        // zero rows and the server's message shows.
        NewSelectProvidersActivity activity = ServiceLocationActivityTest.providersFor(sub);
        RecyclerView providers = list(activity, 1);
        StubServer.await(() -> Screens.count(providers) == 0);
        assertEquals("Your session has expired, please sign in again", Screens.snackbar(activity));
    }
}
