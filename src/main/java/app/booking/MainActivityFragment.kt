/*
 * Base fragment for screens hosted by MainActivity. onCreate casts the host, so any other host
 * throws, and looks up mainCoordinator, which is null when the layout lacks it.
 */
package app.booking

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.selmevik.ui.activity.MainActivity
import com.scvrepairs.R

open class MainActivityFragment : Fragment() {
    /**
     * The renamed getter avoids clashing with Fragment.getActivity().
     */
    @get:JvmName("getMainActivity")
    lateinit var activity: MainActivity
    @JvmField
    var coordinator: CoordinatorLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = getActivity()
        this.activity = activity as MainActivity
        coordinator = this.activity.findViewById<CoordinatorLayout>(R.id.mainCoordinator)
    }

    /** Drops views a subclass cached from its layout. */
    open fun releaseViews() {}
}
