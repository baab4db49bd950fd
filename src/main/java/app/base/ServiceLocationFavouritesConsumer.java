/*
 * Receives a FavouriteAddressResponse for the service location screen. It dismisses the shared
 * progress dialog and nulls its static field, then either fills the activity's tags through
 * populateTagsStatic with the favourite addresses or, when the response is not successful, shows
 * its message and code in a snackbar.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.FavouriteAddressResponse;
import com.selmevik.ui.activity.ServiceLocationActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class ServiceLocationFavouritesConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ServiceLocationActivity activity;

    public ServiceLocationFavouritesConsumer(ServiceLocationActivity serviceLocationActivity) {
        this.activity = serviceLocationActivity;
    }

    @Override
    public final void accept(Object obj) {
        FavouriteAddressResponse favouriteAddressResponse = (FavouriteAddressResponse) obj;
        // Closing the dialog comes before both branches, so neither filling the tags nor the
        // snackbar happens behind it.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
        // areEqual with true makes a null success flag count as failure.
        if (kotlin.jvm.internal.Intrinsics.areEqual(favouriteAddressResponse == null ? null : favouriteAddressResponse.getSuccess(), true)) {
            ServiceLocationActivity.populateTagsStatic(this.activity, favouriteAddressResponse.getFavouriteAddresses());
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), favouriteAddressResponse.getMessage(), favouriteAddressResponse.getCode());
        }
    }
}
