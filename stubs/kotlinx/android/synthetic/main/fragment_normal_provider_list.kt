// Stand-in for the retired Kotlin Android Extensions: views of fragment_normal_provider_list.
package kotlinx.android.synthetic.main.fragment_normal_provider_list

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scvrepairs.R

/**
 * requireView throws without a view; the plugin gives null there.
 */
val Fragment.btnSort: LinearLayout get() = requireView().findViewById(R.id.btnSort)
val Fragment.btnFilter: LinearLayout get() = requireView().findViewById(R.id.btnFilter)
val Fragment.rcvProviders: RecyclerView get() = requireView().findViewById(R.id.rcvProviders)
val Fragment.llEmpty: LinearLayout get() = requireView().findViewById(R.id.llEmpty)
