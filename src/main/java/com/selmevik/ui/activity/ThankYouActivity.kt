package com.selmevik.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import com.scvrepairs.R
import com.selmevik.component.view.CustomButton

/**
 * Shown after a successful booking: back to home, or on to my bookings.
 */
class ThankYouActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thank_you)
        findViewById<CustomButton>(R.id.btnExploreHome).setOnClickListener { navigateHome() }
        // My bookings is reached through the home screen, not from here.
        findViewById<CustomButton>(R.id.btnMyBooking).setOnClickListener { navigateHomeWithRequest() }
    }

    /**
     * Back goes home, never back into the finished booking flow.
     */
    override fun onBackPressed() {
        navigateHome()
    }
}
