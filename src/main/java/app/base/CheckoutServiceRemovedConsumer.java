/*
 * Handles removal of one service from the checkout list, given its position as an Integer. The
 * final service list lives in the create-service request held by SaveData, which the adapter and
 * the activity both show. Removal only happens while that list has more than one entry; the
 * adapter is then redrawn and the activity refreshes its list. With one or no entry left, a red
 * snackbar with the one-service text is shown and the list stays unchanged.
 */
package app.base;

import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.ServiceRequest;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.CheckoutActivity;
import com.scvrepairs.R;

import java.util.ArrayList;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.ViewIds;
import app.adapter.RequestServiceAdapter;

public final class CheckoutServiceRemovedConsumer implements io.reactivex.functions.Consumer<Object> {
    public final CheckoutActivity activity;
    public final RequestServiceAdapter adapter;

    public CheckoutServiceRemovedConsumer(CheckoutActivity checkoutActivity, RequestServiceAdapter requestServiceAdapter) {
        this.activity = checkoutActivity;
        this.adapter = requestServiceAdapter;
    }

    @Override
    public final void accept(Object obj) {
        ArrayList<ServiceRequest> finalServiceRequestList;
        Integer num = (Integer) obj;
        CreateServiceRequest createServiceRequest = SaveData.INSTANCE.getCreateServiceRequest();
        ArrayList<ServiceRequest> list = null;
        // A missing request or missing list counts as size 0. Example: with 2 entries, 2 > 1 so
        // position 1 may be removed, leaving 1; with 1 entry the removal is refused.
        if (((createServiceRequest == null || (finalServiceRequestList = createServiceRequest.getFinalServiceRequestList()) == null) ? 0 : finalServiceRequestList.size()) > 1) {
            CreateServiceRequest createServiceRequest2 = SaveData.INSTANCE.getCreateServiceRequest();
            if (createServiceRequest2 != null) {
                list = createServiceRequest2.getFinalServiceRequestList();
            }
            if (list != null) {
                // intValue() selects remove(int), so this removes by position, not by value; a
                // position outside the list throws IndexOutOfBoundsException.
                list.remove(num.intValue());
            }
            // Redraws only after the list has changed; the return then skips the refusal snackbar
            // below.
            this.adapter.notifyDataSetChanged();
            CheckoutActivity.refreshServiceList(this.activity);
            return;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findCachedView(ViewIds.contain);
        String string = this.activity.getString(R.string.text_one_service_should_be_added);
        // Without the layout the refusal is silent and nothing else happens.
        if (coordinatorLayout != null) {
            SnackbarHelper.showSnackbar(coordinatorLayout, string, Snackbar.LENGTH_LONG, "Snackbar.make(view, message, Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
