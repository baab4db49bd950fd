/*
 * Handles one sort option. pos picks one of three comparators, and a sorted copy of
 * filteredProviders becomes the adapter's items; filteredProviders itself keeps its order. Any
 * other pos throws before the list refreshes and the dialog closes.
 */
package app.booking

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class SortOptionClickListener(
        private val pos: Int, private val fragment: IndividualProviderListFragment, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.providerAdapter?.also {
            it.items = when (pos) {
                0 -> {
                    fragment.filteredProviders?.sortedWith(ServicePriceComparator())
                }
                1 -> {
                    fragment.filteredProviders?.sortedWith(HourPriceComparator())
                }
                2 -> {
                    fragment.filteredProviders?.sortedWith(FixedPriceComparator())
                }
                else -> throw NullPointerException()
            }
        }
        fragment.providerAdapter?.notifyDataSetChanged()
        dialog.dismiss()
    }
}
