/*
 * Shows two provider lists in swipeable tabs. onCreate inflates the layout, sets the toolbar title
 * and registers a company list and an individual provider list with a TabPagerAdapter. It then
 * attaches that adapter to the ViewPager and links the TabLayout to the pager.
 */
package com.selmevik.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ViewIds;
import app.adapter.TabPagerAdapter;
import app.base.BaseActivity;
import app.booking.ProviderListFragment;
import app.booking.IndividualProviderListFragment;

import com.google.android.material.tabs.TabLayout;
import com.scvrepairs.R;

import java.util.HashMap;

public final class NewSelectProvidersActivity extends BaseActivity {
    public TabPagerAdapter viewPagerAdapter;
    public HashMap viewCache;

    public void setupLayout() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_providers);
        setupToolbar((Toolbar) getCachedView(ViewIds.toolbar), R.string.text_select_provider);
        setupLayout();
        viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of addFragment calls, so the company list is the first tab.
        viewPagerAdapter.addFragment(new ProviderListFragment(),
                getString(R.string.text_service_by_company));
        viewPagerAdapter.addFragment(
                new IndividualProviderListFragment(),
                getString(R.string.text_service_by_provider));

        final ViewPager viewPager = (ViewPager) getCachedView(ViewIds.viewpager_main);
        // The adapter is set before the TabLayout is linked, because setupWithViewPager builds its
        // tabs from the pager's adapter.
        viewPager.setAdapter(viewPagerAdapter);

        final TabLayout tabLayout = (TabLayout) getCachedView(ViewIds.tabs_main);
        tabLayout.setupWithViewPager((ViewPager) getCachedView(ViewIds.viewpager_main));
    }

    /**
     * Finds each id once with findViewById and then serves it from the map; a null result is
     * looked up again on the next call.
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
