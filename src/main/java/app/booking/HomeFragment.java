package app.booking;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.ViewIds;
import app.adapter.ServiceCategoryAdapter;
import app.api.ApiClient;
import app.callback.GeocodeCallback;
import app.callback.LocationCallback;
import app.callback.Marker;
import app.constant.CurrencyFormatter;
import app.constant.GeocoderHelper;
import app.constant.LocationHelper;
import app.constant.PermissionHelper;
import app.core.util.DialogHelper;
import app.core.util.EmptyStateObserver;

import com.selmevik.model.datamodal.Service;
import com.selmevik.model.datamodal.ServiceAddress;
import com.selmevik.model.responsemodel.ServicesResponse;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.ServiceLocationActivity;
import com.selmevik.ui.activity.SubServiceActivity;
import com.scvrepairs.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: resolves a service location, loads the services offered there and shows them as a
 * two-column grid of categories.
 */
public final class HomeFragment extends MainActivityFragment {

    public GeocoderHelper geocodeHelper;

    /**
     * Static bridge so anonymous callbacks can start a fetch without holding an outer reference of
     * their own.
     */
    public static final void fetchServicesFor(HomeFragment fragment, Double lat, Double lng, String address,
                                              String iso2, String countryName) {
        fragment.fetchServices(lat, lng, address, iso2, countryName);
    }

    public static final void onLocationUpdated(HomeFragment fragment) {
        fragment.resolveServiceLocation();
    }

    /**
     * Builds the category grid and hooks the empty-state view. Runs on every successful or
     * unsuccessful response, so a null list from an unsuccessful response reaches the adapter as
     * is.
     */
    public static final void showCategories(HomeFragment fragment, List<Service> services) {
        ServiceCategoryAdapter adp = new ServiceCategoryAdapter(fragment.getMainActivity(), services);
        // A click on a category opens its sub services through ServiceSelectHandler.
        adp.onItemClick().subscribe(new ServiceSelectHandler(fragment));
        RecyclerView rcvServiceCategory = (RecyclerView)fragment.findView(ViewIds.rcvServiceCategory);
        rcvServiceCategory.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
        RecyclerView rcvServiceCategory2 = (RecyclerView)fragment.findView(ViewIds.rcvServiceCategory);
        rcvServiceCategory2.setAdapter(adp);
        RecyclerView rcvServiceCategory3 = (RecyclerView)fragment.findView(ViewIds.rcvServiceCategory);
        LinearLayout llEmpty = (LinearLayout)fragment.findView(ViewIds.llEmpty);
        // The observer is registered on the adapter just set, so later data changes keep the empty
        // view in step; the explicit check covers the initial state.
        EmptyStateObserver emptyObserver = new EmptyStateObserver(rcvServiceCategory3, llEmpty);
        RecyclerView.Adapter adapter2 = rcvServiceCategory3.getAdapter();
        if (adapter2 != null) {
            adapter2.registerAdapterDataObserver(emptyObserver);
        }
        emptyObserver.checkEmptyState();
    }

    public static final void openSubServiceFor(HomeFragment fragment, String id, String name) {
        fragment.openSubService(id, name);
    }

    public static final void onLocationMenuClick(HomeFragment fragment) {
        fragment.openServiceLocation();
    }

    /**
     * The home toolbar item: opens the service address screen for this fragment.
     */
    public static final class HomeFragmentMenuListener implements Marker {
        private final HomeFragment homeFragment;

        public HomeFragmentMenuListener(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        public HomeFragment getHomeFragment() {
            return homeFragment;
        }
    }

    public LocationHelper locationHelper;
    /** Views looked up by id, cached until the view is destroyed. */
    public HashMap viewCache;

    /**
     * Clears only the cache; the map itself is reused once a new view exists.
     */
    @Override
    public void releaseViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Create and return the view hierarchy associated with the fragment.
     *
     * @param inflater           the LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to. The fragment
     * should not add the view itself, but this can be used to generate the LayoutParams of the view,
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here, Nullable.
     * @return Return the View for the fragment's UI, NonNull.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  Int Application specific request code to match with a result
     * reported to [android.app.Activity.onRequestPermissionsResult]
     * @param permissions  Array String Set of requested permissions
     * @param grantResults Array Whether each permission in [permissions] is granted.
     *  Either [PackageManager.PERMISSION_GRANTED] or [PackageManager.PERMISSION_DENIED].
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array means the request was cancelled, so nothing is done.
        if (requestCode == PermissionHelper.locationRequestCode && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With permission granted, location settings are checked before resolving the
                // location.
                locationHelper.checkLocationSettings(getMainActivity(), this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        HomeFragment.onLocationUpdated(HomeFragment.this);
                    }
                });
            }
        }
    }

    /**
     * Loads the services available at the given location and shows them as categories.
     */
    public final void fetchServices(Double lat, Double lng, String address, String iso2, String name) {
        // Note the "country_code" key receives the address argument, which every caller in this
        // file passes as an empty string.
        JSONObject jsonObject;
        try {
            jsonObject = (new JSONObject())
                    .put("latitude", lat)
                    .put("longitude", lng)
                    .put("country_code_2", iso2)
                    .put("country_code", address)
                    .put("country_name", name);
        } catch (JSONException e) {
            // JSONObject.put only throws for non-finite numbers; the checked exception is rethrown
            // unchecked instead of being declared.
            throw sneakyThrow(e);
        }
        // Show the shared progress dialog unless one is already showing
        Activity activity = getMainActivity();
        // The dialog is shared through DialogHelper.progressDialog, so a second request while one
        // is showing reuses it; whichever callback finishes first dismisses it and clears the
        // field.
        if (!activity.isFinishing() && DialogHelper.progressDialog == null) {
            Dialog dialog = new Dialog(activity);
            // Feature 1 is Window.FEATURE_NO_TITLE.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // No dimming behind the spinner.
                    attributes.dimAmount = 0.0F;
                }
            }
            Window window1 = dialog.getWindow();
            if (window1 != null) {
                SnackbarHelper.setWindowBackground(Color.TRANSPARENT, window1);
            }
            dialog.show();
            DialogHelper.progressDialog = dialog;
        }
        // The request runs on a background scheduler and its callbacks are delivered on the main
        // thread, where touching views is allowed.
        Disposable services = ApiClient.Companion.getInstance(
                getMainActivity()
        ).getApiService().getServiceList(
                ApiClient.Companion.createJsonObjectBody(
                        jsonObject
                )
        ).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(new Consumer() {
            @Override
            public void accept(Object e) {
                ServicesResponse response = (ServicesResponse)e;
                // Only an explicit TRUE counts as success; null response or null flag fall through
                // to the error branch.
                if (Boolean.TRUE.equals(response != null ? response.getSuccess() : null)) {
                    SaveData.INSTANCE.setCurrencyCode(response.getCurrencyCode());
                    SaveData.INSTANCE.setTimeZone(response.getTimezone());
                    ServiceAddress serviceAddress = SaveData.INSTANCE.getServiceAddress();
                    if (serviceAddress != null) {
                        List<Service> servicesList = response.getServiceList();
                        Service service;
                        String cityId;
                        // The city id is taken from the first service only; an empty or null list
                        // clears the saved city id to null.
                        if (servicesList != null && !servicesList.isEmpty()
                                && (service = servicesList.get(0)) != null) {
                            cityId = service.getCityId();
                        } else {
                            cityId = null;
                        }
                        serviceAddress.setCityId(cityId);
                    }

                    // The currency formatter is updated after SaveData so it reads the code just
                    // stored.
                    CurrencyFormatter.getInstance(HomeFragment.this.getMainActivity())
                            .setCurrencyCode(SaveData.INSTANCE.getCurrencyCode());
                } else {
                    DialogHelper.ResponseSnackbar.show(HomeFragment.this.coordinator, response.getMessage(), response.getCode());
                }

                // Categories are shown even after an error so the empty state is refreshed.
                showCategories(HomeFragment.this, response.getServiceList());
                Dialog dialog = DialogHelper.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Cleared after dismissing so the next request can create a fresh dialog.
                DialogHelper.progressDialog = null;
            }
        }, new Consumer() {
            @Override
            public void accept(Object e) {
                Throwable throwable = (Throwable)e;
                Dialog dialog = DialogHelper.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                DialogHelper.progressDialog = null;
                CoordinatorLayout coordinatorLayout = HomeFragment.this.coordinator;
                if (coordinatorLayout != null) {
                    String message;
                    // Falls back to "Error" when the throwable or its message is null.
                    if (throwable == null || (message = throwable.getMessage()) == null) {
                        message = "Error";
                    }
                    SnackbarHelper.showSnackbar(coordinatorLayout, message, Snackbar.LENGTH_LONG,
                            "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
                }
            }
        });
        // Registered so onDestroy can dispose it and stop callbacks reaching a destroyed fragment.
        ApiClient.Companion.getInstance(
                getMainActivity()
        ).new DisposableManager().addDisposable(services);
    }

    /**
     * Open sub service.
     *
     * @param id the service price id
     * @param name the service name
     */
    public final void openSubService(String id, String name) {
        Intent intent = new Intent(getMainActivity(), SubServiceActivity.class);
        intent.putExtra("service_name", name);
        intent.putExtra("service_price_id", id);
        startActivity(
                intent,
                ActivityOptions
                        .makeSceneTransitionAnimation(getMainActivity())
                        .toBundle()
        );
    }

    /**
     * Open service location.
     */
    public final void openServiceLocation() {
        Intent intent = new Intent(getMainActivity(), ServiceLocationActivity.class);
        // Request code 3 is matched in onActivityResult; a RESULT_OK there re-resolves the
        // location.
        intent.putExtra("request_code", 3);
        startActivityForResult(intent,
                3,
                ActivityOptions
                        .makeSceneTransitionAnimation(getMainActivity())
                        .toBundle()
        );
    }

    /**
     * Resolve service location: uses the saved service address if it has coordinates,
     * otherwise asks for the current location and reverse geocodes it.
     */
    public final void resolveServiceLocation() {
        // A missing address or a missing coordinate counts as 0.0.
        ServiceAddress serviceAddress = SaveData.INSTANCE.getServiceAddress();
        Double savedLatitude;
        double lat;
        if (serviceAddress != null && (savedLatitude = serviceAddress.getLatitude()) != null) {
            lat = savedLatitude;
        } else {
            lat = 0.0;
        }
        ServiceAddress serviceAddress1 = SaveData.INSTANCE.getServiceAddress();
        Double savedLongitude;
        double lng;
        if (serviceAddress1 != null && (savedLongitude = serviceAddress1.getLongitude()) != null) {
            lng = savedLongitude;
        } else {
            lng = 0.0;
        }

        // A saved coordinate exactly 0.0 on either axis is treated as unset, so such a location
        // triggers a fresh device lookup.
        if (lat != 0.0 && lng != 0.0) {
            ServiceAddress serviceAddress2 = SaveData.INSTANCE.getServiceAddress();
            Double latitude = serviceAddress2 != null ? serviceAddress2.getLatitude() : null;
            Double longitude = serviceAddress2 != null ? serviceAddress2.getLongitude() : null;
            String countryCodeISO2 = serviceAddress2 != null ? serviceAddress2.getCountryCodeISO2() : null;
            String country = serviceAddress2 != null ? serviceAddress2.getCountry() : null;
            fetchServices(latitude, longitude, "", countryCodeISO2, country);
        } else {
            // No usable saved location: ask for the device location, reverse geocode it, save it,
            // then fetch services.
            locationHelper.requestLocation(getMainActivity(), this, new LocationCallback() {

                @Override
                public void onLocationChanged(Location location) {
                    HomeFragment.this.geocodeHelper.reverseGeocode(location.getLatitude(), location.getLongitude(), new GeocodeCallback() {

                        @Override
                        public void onFailure(Throwable e) {
                            MainActivityFragment fragment = HomeFragment.this;
                            CoordinatorLayout coordinatorLayout = fragment.coordinator;
                            String string = fragment.getMainActivity().getResources()
                                    .getString(R.string.text_please_select_service_address);
                            if (coordinatorLayout != null) {
                                SnackbarHelper.showSnackbar(coordinatorLayout, string, Snackbar.LENGTH_LONG,
                                        "Snackbar.make(view, message, Snackbar.LENGTH_LONG)", Color.RED);
                            }
                        }

                        @Override
                        public void onAddressFound(Address address) {
                            String countryName = address != null ? address.getCountryName() : null;
                            Double latitude = address != null ? Double.valueOf(address.getLatitude()) : null;
                            Double longitude = address != null ? Double.valueOf(address.getLongitude()) : null;
                            String countryCode = address != null ? address.getCountryCode() : null;
                            String postalCode = address != null ? address.getPostalCode() : null;
                            String locality = address != null ? address.getLocality() : null;
                            // The saved address keeps only country, locality, coordinates, country
                            // code and postal code.
                            ServiceAddress serviceAddress = new ServiceAddress(countryName, null, null, locality, null, latitude, null, null, countryCode, longitude, null, postalCode, null);
                            SaveData.INSTANCE.setServiceAddress(serviceAddress);
                            // Services are fetched with the raw device coordinates, not the
                            // geocoded ones. A missing address field is left out of the request.
                            HomeFragment.fetchServicesFor(HomeFragment.this, Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), "", address != null ? address.getCountryCode() : null, address != null ? address.getCountryName() : null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the view with the given id from the fragment's view, caching it.
     *
     * @param resId the view id
     * @return the view, or null if the fragment has no view
     */
    public View findView(int resId) {
        // Lazily created so releaseViews before any lookup is harmless.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(resId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Nothing is cached while the fragment has no view, so a later call retries.
                return null;
            }
            view = root.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  This is called after [.onCreateView]
     * and before [.onViewStateRestored].
     *
     * @param savedInstanceState Bundle If non-null, this fragment is being re-constructed
     * from a previous saved state as given here, Nullable.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Helpers need the activity, so they are built here rather than in onCreate.
        geocodeHelper = new GeocoderHelper(getMainActivity());
        locationHelper = new LocationHelper(getMainActivity());
        locationHelper.checkLocationSettings(getMainActivity(), this, new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                HomeFragment.onLocationUpdated(HomeFragment.this);
            }
        });
    }

    /**
     * Receive the result from a previous
     * call to [.startActivityForResult].
     *
     * @param requestCode Int The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode Int The integer result code returned by the child activity
     * through its setResult().
     * @param data Intent Nullable, An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Proceeds for the location settings request code with any result, or for code 3 only with
        // RESULT_OK (-1).
        if (requestCode != LocationHelper.resolutionRequest && (requestCode != 3 || resultCode != Activity.RESULT_OK)) {
            return;
        }

        resolveServiceLocation();
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState Bundle If the fragment is being re-created from a previous
     * saved state, this is the state. Nullable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().setTitleRes(R.string.text_home);
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after [.onStop] and before [.onDetach].
     */
    @Override
    public void onDestroy() {
        // Disposes pending requests before the fragment goes away so their callbacks do not touch
        // released views.
        ApiClient.Companion.getInstance(getMainActivity()).new DisposableManager().clearDisposables();
        super.onDestroy();
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be reused with the next one.
        releaseViews();
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to [Activity.onStart] of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity activity = getMainActivity();
        String string = getMainActivity().getResources().getString(R.string.text_service_address);
        activity.setMenuItemAction(R.drawable.address, string, new HomeFragmentMenuListener(this));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
