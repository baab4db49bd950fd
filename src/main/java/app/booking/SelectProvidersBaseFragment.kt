package app.booking

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.api.ApiClient
import app.core.util.DialogHelper
import com.selmevik.ui.activity.NewSelectProvidersActivity

open class SelectProvidersBaseFragment : Fragment() {
    /**
     * Available only from onCreate onward, through the lateinit property.
     */
    @get:JvmName("getHostActivity")
    lateinit var activity: NewSelectProvidersActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = getActivity()
        // The cast throws when the host is not NewSelectProvidersActivity.
        this.activity = activity as NewSelectProvidersActivity
    }

    override fun onDestroyView() {
        // Each tab registers its list request; one still pending when the view goes is cancelled, and
        // since it no longer closes its progress dialog, that is closed here.
        ApiClient.getInstance(activity).DisposableManager().clearDisposables()
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
        super.onDestroyView()
    }
}
