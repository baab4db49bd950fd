/*
 * Carries out the navigation chosen in the main drawer once the drawer has finished closing.
 * DrawerTagObserver stores the chosen index as the drawer layout's tag before closing.
 * onDrawerClosed reads that tag, clears it, maps it to a screen, and then redraws the drawer list.
 * Opening, sliding and state changes are ignored.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.booking.PaymentFragment;
import app.booking.ProfileFragment;
import app.booking.ReferralFragment;
import app.booking.HistoryFragment;
import app.booking.ContactUsFragment;
import com.selmevik.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        ViewGroup drawerLayout = (DrawerLayout) this.activity.getCachedView(ViewIds.drawerLayout);
        // The tag is an Object, and Intrinsics.areEqual is a null-safe equals. A null tag, or any
        // index outside 0 to 6, matches no branch, so only the adapter refresh runs.
        Object tag = drawerLayout.getTag();
        // Cleared once read, so closing the drawer without a choice changes nothing.
        drawerLayout.setTag(null);
        // Indices 0 and 1 use the activity's own show methods. For example, a tag of 1 calls
        // showMyBookingFragment(true).
        if (Intrinsics.areEqual(tag, Integer.valueOf(0))) {
            this.activity.showHomeFragment(true);
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(1))) {
            this.activity.showMyBookingFragment(true);
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(2))) {
            // For indices 2 to 6, the fragment's simple class name is its fragment manager tag. A
            // new fragment is created and swapped in only when no fragment with that tag exists.
            // For example, tag 2 looks up "PaymentFragment". If none is found, it calls
            // replaceFragment(new PaymentFragment(), false, "PaymentFragment", true). If one is
            // found, nothing happens.
            MainActivity activity = this.activity;
            if (activity.getSupportFragmentManager().findFragmentByTag(PaymentFragment.class.getSimpleName()) == null) {
                PaymentFragment fragment = new PaymentFragment();
                String simpleName = PaymentFragment.class.getSimpleName();
                activity.replaceFragment(fragment, false, simpleName, true);
            }
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(3))) {
            MainActivity activity = this.activity;
            if (activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName()) == null) {
                ProfileFragment fragment = new ProfileFragment();
                String simpleName = ProfileFragment.class.getSimpleName();
                activity.replaceFragment(fragment, false, simpleName, true);
            }
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(4))) {
            MainActivity activity = this.activity;
            if (activity.getSupportFragmentManager().findFragmentByTag(ReferralFragment.class.getSimpleName()) == null) {
                ReferralFragment fragment = new ReferralFragment();
                String simpleName = ReferralFragment.class.getSimpleName();
                activity.replaceFragment(fragment, false, simpleName, true);
            }
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(5))) {
            MainActivity activity = this.activity;
            if (activity.getSupportFragmentManager().findFragmentByTag(HistoryFragment.class.getSimpleName()) == null) {
                HistoryFragment fragment = new HistoryFragment();
                String simpleName = HistoryFragment.class.getSimpleName();
                activity.replaceFragment(fragment, false, simpleName, true);
            }
        } else if (Intrinsics.areEqual(tag, Integer.valueOf(6))) {
            MainActivity activity = this.activity;
            if (activity.getSupportFragmentManager().findFragmentByTag(ContactUsFragment.class.getSimpleName()) == null) {
                ContactUsFragment fragment = new ContactUsFragment();
                String simpleName = ContactUsFragment.class.getSimpleName();
                activity.replaceFragment(fragment, false, simpleName, true);
            }
        }
        // The list is redrawn after every close, whether or not an item was chosen. A null adapter
        // is skipped.
        RecyclerView.Adapter drawerAdapter = this.activity.drawerAdapter;
        if (drawerAdapter != null) {
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {}
}
