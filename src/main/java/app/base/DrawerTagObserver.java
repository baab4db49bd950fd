/*
 * Records a drawer item choice by storing its index as the drawer layout's tag and then closing
 * the drawer. MainDrawerListener reads and clears that tag when the close finishes, so the tag
 * must be set before closeDrawer is called.
 */
package app.base;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ViewIds;
import com.selmevik.ui.activity.MainActivity;
import io.reactivex.functions.Consumer;

public final class DrawerTagObserver implements Consumer<Integer> {
    public final MainActivity activity;

    @Override
    public void accept(Integer index) {
        // remember the chosen item; navigation happens once the drawer has closed
        ViewGroup drawerLayout = (DrawerLayout) activity.getCachedView(ViewIds.drawerLayout);
        drawerLayout.setTag(index);
        ((DrawerLayout) activity.getCachedView(ViewIds.drawerLayout)).closeDrawer(Gravity.START);
    }

    public DrawerTagObserver(MainActivity activity) {
        this.activity = activity;
    }
}
