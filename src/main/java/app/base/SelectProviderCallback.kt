/*
 * Puts the provider list from the response into SelectProviderActivity's list fields and shows it.
 * A snackbar appears only when success is explicitly false, and the shared progress dialog is then
 * closed.
 */
package app.base

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.core.util.DialogHelper
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.responsemodel.ProvidersResponse
import com.selmevik.ui.activity.SelectProviderActivity
import io.reactivex.functions.Consumer

class SelectProviderCallback<T>(private val activity: SelectProviderActivity) : Consumer<T> {
    override fun accept(value: T) {
        // A null value or a null success shows no snackbar, and the list is assigned and shown
        // even when success is false.
        val response = value as ProvidersResponse?
        if (response?.success == false) {
            DialogHelper.ResponseSnackbar.show(
                activity.findViewById<CoordinatorLayout>(ViewIds.contain),
                response.message,
                response.code
            )
        }
        // Both fields share one list instance; a null response or list shows no providers.
        activity.allProviders = response?.providerList as ArrayList<Provider?>?
        activity.filteredProviders = response?.providerList as ArrayList<Provider?>?
        activity.showProviders(activity.filteredProviders)
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
    }
}
