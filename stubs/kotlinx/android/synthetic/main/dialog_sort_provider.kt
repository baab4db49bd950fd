// Stand-in for the retired Kotlin Android Extensions: views of dialog_sort_provider.
package kotlinx.android.synthetic.main.dialog_sort_provider

import android.app.Dialog
import com.scvrepairs.R
import com.selmevik.component.view.CustomTextView

val Dialog.btnPrice: CustomTextView get() = findViewById(R.id.btnPrice)
val Dialog.btnHourPrice: CustomTextView get() = findViewById(R.id.btnHourPrice)
val Dialog.btnFixPrice: CustomTextView get() = findViewById(R.id.btnFixPrice)
