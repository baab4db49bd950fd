/*
 * Runs the app's main screen: a navigation drawer backed by a RecyclerView adapter, a toolbar with
 * a drawer toggle, and a fragment container showing either the home or the booking fragment.
 * onCreate builds the drawer and subscribes observers to the adapter's item-select and logout
 * streams. The first fragment is chosen in onCreateOptionsMenu, after the menu is stored, so that
 * replaceFragment can hide menuItem1. Back presses close the drawer, return to home, or need a
 * second press within one second to exit. The static logout shows a non-dimming progress dialog
 * and sends a logout request off the main thread.
 */
package com.selmevik.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import app.ViewIds;
import app.adapter.DrawerAdapter;
import app.api.ApiClient;
import app.callback.Marker;
import app.constant.LocationHelper;
import app.base.BaseActivity;
import app.base.DrawerTagObserver;
import app.base.DrawerToggleClickListener;
import app.base.MainDrawerListener;
import app.base.MainErrorHandler;
import app.base.MainIntegerObserver;
import app.base.MainResponseObserver;
import app.booking.HomeFragment;
import app.booking.BookingFragment;
import app.core.util.DialogHelper;
import app.common.ui.snackbar.SnackbarHelper;

import com.google.android.material.snackbar.Snackbar;
import com.scvrepairs.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import io.reactivex.Observable;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class MainActivity extends BaseActivity {
    public Menu optionsMenu;
    /**
     * Set by the first back press on the home screen and cleared 1000 ms later by a posted
     * Runnable; a second press while it is true finishes the activity.
     */
    public boolean exitPending;
    public DrawerAdapter drawerAdapter;
    /**
     * Set through setMenuItemAction; onOptionsItemSelected casts it to
     * HomeFragment.HomeFragmentMenuListener when menuItem1 is tapped, so any other Marker type
     * here throws ClassCastException.
     */
    public Marker menuItemClickListener;
    /**
     * Raw map from view id to View, filled lazily by getCachedView.
     */
    public HashMap viewCache;

    /**
     * Does nothing before onCreate has created the adapter; otherwise the highlighted position
     * changes and the whole list is redrawn.
     */
    public final void setSelectedDrawerItem(int index) {
        if (drawerAdapter != null) {
            drawerAdapter.selectedPosition = index;
        }
        if (drawerAdapter != null) {
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in priority order: an open drawer is closed first; when no home fragment
        // is attached, home is restored and the drawer highlight goes back to position 0; only on
        // the home screen can the activity exit.
        if (((DrawerLayout) getCachedView(ViewIds.drawerLayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) getCachedView(ViewIds.drawerLayout)).closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) == null) {
            showHomeFragment(true);
            setSelectedDrawerItem(0);
        } else if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            CoordinatorLayout mainCoordinator = (CoordinatorLayout) getCachedView(ViewIds.mainCoordinator);
            String message = getString(R.string.text_back_again_to_exit);
            if (mainCoordinator != null) {
                Snackbar snackbar = Snackbar
                        .make(mainCoordinator, message == null ? "No message" : message, Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar((Toolbar) getCachedView(ViewIds.toolbar), R.string.text_home);
        setupLayout();

        // Every drawer entry comes from this resource array, which is handed to the adapter as is.
        final TypedArray drawerItems = getResources().obtainTypedArray(R.array.drawer_menu_item);

        final RecyclerView drawerList = (RecyclerView) getCachedView(ViewIds.rcvDrawer);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        drawerList.setLayoutManager(layoutManager);

        drawerAdapter = new DrawerAdapter(drawerItems);

        drawerList.setAdapter(drawerAdapter);

        if (drawerAdapter != null) {
            // The subscriptions keep no Disposable, so they are tied to the adapter's lifetime
            // rather than the activity's.
            Observable<Integer> subject = drawerAdapter.getItemSelectSubject();
            if (subject != null) {
                subject.subscribe(new DrawerTagObserver(this));
            }
        }

        if (drawerAdapter != null) {
            Observable<Integer> logoutSubject = drawerAdapter.getLogoutSubject();
            if (logoutSubject != null) {
                logoutSubject.subscribe(new MainIntegerObserver(this));
            }
        }

        DrawerLayout drawerLayout = (DrawerLayout) getCachedView(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new MainDrawerListener(this));
        }

        // The zeros stand in place of the open and close accessibility string resources.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                (DrawerLayout) getCachedView(ViewIds.drawerLayout),
                (Toolbar) getCachedView(ViewIds.toolbar), 0, 0);

        // switch off the animated drawer indicator
        // Animation is disabled before the offset is forced to 0, so the indicator stays
        // static while the drawer slides.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setDrawerSlideAnimationEnabled(false);

        // With the indicator disabled, the toggle no longer opens the drawer itself; toolbar
        // navigation clicks go to this listener instead.
        toggle.setToolbarNavigationClickListener(new DrawerToggleClickListener(this));

        // use the custom menu icon, falling back to the theme's up indicator
        Drawable menuIcon = getResources().getDrawable(R.drawable.menu);
        toggle.setHomeAsUpIndicator(menuIcon);
        ((DrawerLayout) getCachedView(ViewIds.drawerLayout)).addDrawerListener(toggle);

        // sync the indicator with the current drawer state
        // This keeps the indicator right when the activity is recreated with the drawer open.
        toggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is stored before any fragment is shown, because replaceFragment looks up
        // menuItem1 in it; the initial fragment is therefore shown without animation.
        optionsMenu = menu;

        final Intent intent = getIntent();
        // Only the presence of the "request_code" extra matters, not its value; it opens the
        // booking screen instead of home.
        if (intent != null && intent.hasExtra("request_code")) {
            showMyBookingFragment(false);
        } else {
            showHomeFragment(false);
        }
        return true;
    }

    public final void setTitleRes(int resId) {
        setToolbarTitle(getString(resId));
    }

    public final void refreshDrawer() {
        if (drawerAdapter != null) {
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only location-resolution results are forwarded, and only to an attached home fragment;
        // other request codes go just to super.
        if (requestCode == LocationHelper.resolutionRequest) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    HomeFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item has no id, so it also falls through to super.
        final Integer itemId = item != null ? Integer.valueOf(item.getItemId()) : null;
        if (itemId == null || itemId != R.id.menuItem1) {
            return super.onOptionsItemSelected(item);
        }
        if (menuItemClickListener != null) {
            // The listener is read only for its home fragment; the static handler receives that
            // fragment.
            HomeFragment.onLocationMenuClick(
                    ((HomeFragment.HomeFragmentMenuListener) menuItemClickListener).getHomeFragment());
        }
        return true;
    }

    /**
     * Fragments are found by their simple class name, which is also the tag replaceFragment
     * stores, so a home screen already showing is left as is rather than recreated or re-animated.
     */
    public final void showHomeFragment(boolean withAnimation) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (fragment == null) {
            final Fragment f = new HomeFragment();
            final String tag = HomeFragment.class.getSimpleName();
            // Home is not put on the back stack; onBackPressed returns to it explicitly.
            replaceFragment(f, false, tag, withAnimation);
        }
    }

    public final void showMyBookingFragment(boolean withAnimation) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                BookingFragment.class.getSimpleName());

        if (fragment == null) {
            final Fragment f = new BookingFragment();
            final String tag = BookingFragment.class.getSimpleName();
            replaceFragment(f, false, tag, withAnimation);
        }
    }

    public void setupLayout() {
    }

    public final void replaceFragment(Fragment fragment, boolean addToBackStack, String tag,
                                      boolean withAnimation) {
        // Each fragment switch hides menuItem1, and it stays hidden until something makes it
        // visible again; a null menu (before onCreateOptionsMenu) skips this step.
        MenuItem filterItem = null;
        if (optionsMenu != null) {
            filterItem = optionsMenu.findItem(R.id.menuItem1);
        }
        if (filterItem != null) {
            filterItem.setVisible(false);
        }

        setTitleMargin(true);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (withAnimation) {
            // A broken fade resource crashes the switch instead of skipping the animation.
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            fragment.setEnterTransition(transition);
        }
        // Replace removes whatever is in the container, so only one of home or booking is attached
        // at a time.
        transaction.replace(R.id.fragmentContainer, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Static and given the activity; DialogHelper.progressDialog is a shared slot, so a dialog
     * still stored there prevents a second one being shown.
     */
    public static final void logout(MainActivity context) {
        // show a blocking progress dialog without dimming, unless one is already shown
        if (!context.isFinishing() && DialogHelper.progressDialog == null) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCancelable(false);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    // A dim amount of 0 leaves the screen behind the dialog undimmed.
                    params.dimAmount = 0.0F;
                }
            }

            window = dialog.getWindow();
            if (window != null) {
                SnackbarHelper.setWindowBackground(Color.TRANSPARENT, window);
            }
            dialog.show();
            DialogHelper.progressDialog = dialog;
        }

        // The request carries an empty JSON object body; subscribeOn(io) keeps the network call
        // off the main thread and observeOn(mainThread) lets both observers touch the UI.
        final Disposable logoutRequest = ApiClient
                .Companion.getInstance(context)
                .getApiService()
                .logout(ApiClient
                        .Companion.createJsonObjectBody(new JSONObject()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainResponseObserver(context), new MainErrorHandler(context));

        ApiClient.DisposableManager disposableManager = ApiClient
                .Companion.getInstance(context).new DisposableManager();

        // The subscription is registered with a DisposableManager created from the shared client
        // instance.
        disposableManager.addDisposable(logoutRequest);
    }

    /**
     * Updates menuItem1 through updateMenuItem and stores the listener that onOptionsItemSelected
     * later uses.
     */
    public final void setMenuItemAction(int menuId, String title, Marker menuItemClickListener) {
        updateMenuItem(optionsMenu, R.id.menuItem1, menuId, title);
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls reuse it. A
     * null lookup is stored too, but because get then returns null, the lookup is simply retried.
     */
    public View getCachedView(int resId) {

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View result = (View) viewCache.get(resId);
        if (result == null) {
            result = findViewById(resId);
            viewCache.put(resId, result);
        }
        return result;
    }

}
