/*
 * Opens the main activity's drawer when the bound view is clicked. Gravity.START follows layout
 * direction, so in right-to-left layouts the drawer comes from the right edge.
 */
package app.base;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ViewIds;
import com.selmevik.ui.activity.MainActivity;

public final class DrawerToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((DrawerLayout) activity.getCachedView(ViewIds.drawerLayout)).openDrawer(Gravity.START);
    }
}
