package app.booking

import android.os.Bundle
import androidx.fragment.app.Fragment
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
}
