// Stand-in for the retired Kotlin Android Extensions: views of dialog_filter_provider.
package kotlinx.android.synthetic.main.dialog_filter_provider

import android.app.Dialog
import com.scvrepairs.R
import com.selmevik.component.view.CustomRatingBar
import com.selmevik.component.view.CustomTagView
import com.selmevik.component.view.CustomTextView

val Dialog.ratingFilter: CustomRatingBar get() = findViewById(R.id.ratingFilter)
val Dialog.tagView: CustomTagView get() = findViewById(R.id.tagView)
val Dialog.btnClosed: CustomTextView get() = findViewById(R.id.btnClosed)
val Dialog.btnApply: CustomTextView get() = findViewById(R.id.btnApply)
val Dialog.btnClearFilter: CustomTextView get() = findViewById(R.id.btnClearFilter)
