/*
 * Passes the service history list to HistoryFragment, shows a snackbar when success is explicitly
 * false, and closes the shared progress dialog.
 */
package app.booking

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.core.util.DialogHelper
import com.selmevik.model.datamodal.ServicesRequestDetail
import com.selmevik.model.responsemodel.ServiceHistoryResponse
import io.reactivex.functions.Consumer

class ServiceHistoryCallback<T>(private val host: HistoryFragment) : Consumer<T> {
    override fun accept(value: T) {
        // The list below uses a safe cast, so a list that is not an ArrayList loads as null
        // instead of throwing.
        val response = value as ServiceHistoryResponse?
        if (response?.success == false) {
            DialogHelper.ResponseSnackbar.show(
                host.view?.findViewById<CoordinatorLayout>(ViewIds.contain),
                response.message,
                response.code
            )
        }
        // A null response or request list loads an empty history; the dialog is still dismissed.
        host.loadHistory(response?.requestList as? ArrayList<ServicesRequestDetail?>)
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
    }
}
