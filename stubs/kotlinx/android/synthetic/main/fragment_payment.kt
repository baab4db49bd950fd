// Stand-in for the retired Kotlin Android Extensions: the views of layout fragment_payment, looked up by id.
package kotlinx.android.synthetic.main.fragment_payment

import com.scvrepairs.R

/**
 * requireView throws before onCreateView and after onDestroyView; the plugin's properties give
 * null then.
 */
val androidx.fragment.app.Fragment.etEnterWalletAmount: com.selmevik.component.view.CustomEditTextView get() = requireView().findViewById(R.id.etEnterWalletAmount)
val androidx.fragment.app.Fragment.tvWalletBalance: com.selmevik.component.view.CustomTextView get() = requireView().findViewById(R.id.tvWalletBalance)
val androidx.fragment.app.Fragment.btnAddWallet: com.selmevik.component.view.CustomTextView get() = requireView().findViewById(R.id.btnAddWallet)
val androidx.fragment.app.Fragment.btnViewWalletHistory: com.selmevik.component.view.CustomTextView get() = requireView().findViewById(R.id.btnViewWalletHistory)
val androidx.fragment.app.Fragment.pagerPayment: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.pagerPayment)
