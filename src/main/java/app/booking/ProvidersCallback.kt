package app.booking

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.core.util.DialogHelper
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.responsemodel.ProvidersResponse
import io.reactivex.functions.Consumer

/**
 * Reports a failed providers response, still stores and shows its list, then clears the shared
 * progress dialog.
 */
class ProvidersCallback<T>(private val host: IndividualProviderListFragment) : Consumer<T> {
    override fun accept(value: T) {
        val response = value as ProvidersResponse?
        if (response?.success == false) {
            DialogHelper.ResponseSnackbar.show(
                host.view?.findViewById<CoordinatorLayout>(ViewIds.contain),
                response.message,
                response.code
            )
        }
        // Both fields point at the same list, so filtering it in place also changes the full list.
        // A null response or list shows no providers.
        host.providers = response?.providerList as ArrayList<Provider?>?
        host.filteredProviders = response?.providerList as ArrayList<Provider?>?
        host.showProviders(host.filteredProviders)
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
    }
}
