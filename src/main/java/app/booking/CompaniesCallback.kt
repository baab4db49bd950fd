/*
 * Fills ProviderListFragment's company lists from the response and shows them, with a snackbar
 * when success is explicitly false.
 */
package app.booking

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.core.util.DialogHelper
import com.selmevik.model.datamodal.CompanyProvider
import com.selmevik.model.responsemodel.CompaniesResponse
import io.reactivex.functions.Consumer

class CompaniesCallback<T>(private val host: ProviderListFragment) : Consumer<T> {
    override fun accept(value: T) {
        val response = value as CompaniesResponse?
        if (response?.success == false) {
            // If the fragment has no view, the snackbar gets a null container, and a null response
            // shows no snackbar at all.
            DialogHelper.ResponseSnackbar.show(
                host.view?.findViewById<CoordinatorLayout>(ViewIds.contain),
                response.message,
                response.code
            )
        }
        // A null response or list shows no providers, and the dialog below is still closed.
        host.allProviders = response?.providerList as ArrayList<CompanyProvider?>?
        host.filteredProviders = response?.providerList as ArrayList<CompanyProvider?>?
        host.showProviders(host.filteredProviders)
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
    }
}
