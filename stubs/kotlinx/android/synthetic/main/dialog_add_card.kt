// Stand-in for the retired Kotlin Android Extensions: the views of layout dialog_add_card, looked up by id.
package kotlinx.android.synthetic.main.dialog_add_card

import com.scvrepairs.R

val android.app.Dialog.btnDialogClosed: android.widget.ImageView get() = findViewById(R.id.btnDialogClosed)
val android.app.Dialog.btnDialogAdd: com.selmevik.component.view.CustomButton get() = findViewById(R.id.btnDialogAdd)
val android.app.Dialog.cardMultilineWidget: com.stripe.android.view.CardMultilineWidget get() = findViewById(R.id.cardMultilineWidget)
