// Stand-in for the retired Kotlin Android Extensions: the views of layout fragment_stripe, looked up by id.
package kotlinx.android.synthetic.main.fragment_stripe

import com.scvrepairs.R

/**
 * requireView throws without a view; the plugin gave null.
 */
val androidx.fragment.app.Fragment.rcvCreditCard: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcvCreditCard)
val androidx.fragment.app.Fragment.btnAddNewCard: com.selmevik.component.view.CustomButton get() = requireView().findViewById(R.id.btnAddNewCard)
