// Stand-in for the retired Kotlin Android Extensions: the views of layout activity_history_detail, looked up by id.
package kotlinx.android.synthetic.main.activity_history_detail

import com.scvrepairs.R

/**
 * Each access calls findViewById again; the real extensions cache each view per Activity.
 */
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.contain: androidx.coordinatorlayout.widget.CoordinatorLayout get() = findViewById(R.id.contain)
val android.app.Activity.btnGiveReview: com.selmevik.component.view.CustomButton get() = findViewById(R.id.btnGiveReview)
val android.app.Activity.ivProvider: android.widget.ImageView get() = findViewById(R.id.ivProvider)
val android.app.Activity.tvProviderName: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvProviderName)
val android.app.Activity.tvCompanyName: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvCompanyName)
val android.app.Activity.llHeaderCompany: android.widget.LinearLayout get() = findViewById(R.id.llHeaderCompany)
val android.app.Activity.tvServiceAddress: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvServiceAddress)
val android.app.Activity.tvServiceName: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvServiceName)
val android.app.Activity.tvServiceNumber: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvServiceNumber)
val android.app.Activity.llHistoryHead: android.widget.LinearLayout get() = findViewById(R.id.llHistoryHead)
val android.app.Activity.rcvRequestServices: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rcvRequestServices)
val android.app.Activity.tvTaxInclude: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvTaxInclude)
val android.app.Activity.tvServicePrice: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvServicePrice)
val android.app.Activity.tvTaxPrice: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvTaxPrice)
val android.app.Activity.tvTotalPrice: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvTotalPrice)
val android.app.Activity.tvCompletedDate: com.selmevik.component.view.CustomTextView get() = findViewById(R.id.tvCompletedDate)
