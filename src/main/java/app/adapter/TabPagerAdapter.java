/*
 * Serves tab pages from two parallel lists filled by addFragment; the page count, each page and
 * each title are all read by position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {
   public final ArrayList<Fragment> fragments;
   public final ArrayList<String> titles;

   /**
    * Both lists grow together, so the title at index i always names the fragment at index i.
    */
   public final void addFragment(Fragment fragment, String title) {
      this.fragments.add(fragment);
      this.titles.add(title);
   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return this.titles.get(position);
   }

   @Override
   public Fragment getItem(int position) {
      return this.fragments.get(position);
   }

   public TabPagerAdapter(FragmentManager manager) {
      // With this behaviour only the visible page reaches the resumed state; the other pages stay
      // started.
      super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.fragments = new ArrayList<>();
      this.titles = new ArrayList<>();
   }
}
