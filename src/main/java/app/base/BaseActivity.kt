/*
 * Base activity for subclasses that adds a shared toolbar with a custom title view, cached view
 * lookup, locale wrapping and a no-internet banner. A subclass calls setupToolbar first, because
 * setToolbarTitle, setToolbarElevation and setTitleMargin work on the toolbar it stores and do
 * nothing while that toolbar is null. attachBaseContext applies the saved language before onCreate
 * loads preferenceHelper. onStart and onPause start and stop AppManager monitoring, and the
 * navigate methods restart the task on the home or sign-in screen.
 */
package app.base

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.callback.ToggleCallback
import app.constant.AppManager
import app.constant.LocaleContextWrapper
import app.constant.UserPreferences
import app.core.util.ServiceTagFormatter
import com.selmevik.component.view.CustomTextView
import com.selmevik.ui.activity.MainActivity
import com.selmevik.ui.activity.SignInActivity
import com.scvrepairs.R

abstract class BaseActivity : AppCompatActivity() {
    private var toolbar: Toolbar? = null
    /**
     * Only non-null lookups are stored, so an id with no view is searched for again on each call.
     */
    private val viewCache = HashMap<Int, View?>()

    /** Views looked up once and kept by id; subclasses and their helpers call it under these names. */
    open fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    open fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)
    open fun getCachedView(id: Int): View? = findCachedView(id)

    // Hooks that subclasses override and call from onCreate.
    open fun initViews() {}
    open fun setupListeners() {}
    open fun setupClickListeners() {}
    open fun setClickListeners() {}
    open fun setupMyLocationButton() {}
    /**
     * Moves the title left with a negative start margin. When expand is true it uses the larger
     * activity_margin_32dp value, for when the menu item is hidden; otherwise it uses the smaller
     * padding value. For example, a 40 px dimension gives setMargins(-40, 0, 0, 0). The title's
     * layout params must be LinearLayout.LayoutParams, or the cast throws.
     */
    fun setTitleMargin(expand: Boolean) {
        val tvToolbarTitle = toolbar?.findViewById<CustomTextView>(ViewIds.tvToolbarTitle)
        tvToolbarTitle?.also {
            val params = tvToolbarTitle.layoutParams as LinearLayout.LayoutParams
            val margin = if (expand) resources.getDimension(R.dimen.activity_margin_32dp)
            else resources.getDimension(R.dimen.dimen_padding_10dp)
            // The dimension is already in pixels.
            val dimension = margin
            params.setMargins(
                (dimension * -1).toInt(),
                0,
                0,
                0
            )
        }
    }

    /**
     * An icon of 0 hides the item and widens the title into its space. Any other value is a
     * drawable id, shown with the given title while the margin shrinks back. A null menu does
     * nothing, and itemId must be in the menu, since the item it finds is used without a check.
     */
    fun updateMenuItem(menu: Menu?, itemId: Int, icon: Int, title: String) {
        menu?.also {
            val item = menu.findItem(itemId)
            if (icon == 0) {
                item.isVisible = false
                setTitleMargin(true)
            } else {
                item.icon = AppCompatResources.getDrawable(this, icon)
                item.isVisible = true
                item.title = title
                setTitleMargin(false)
            }
        }
    }

    fun setToolbarTitle(title: String?) {
        toolbar
            ?.findViewById<CustomTextView>(ViewIds.tvToolbarTitle)
            ?.setText(title)
    }

    fun setToolbarTitle(title: Int) = setToolbarTitle(getString(title))

    /**
     * elevation is a dimension resource id, not pixels; 0 lays the toolbar flat.
     */
    fun setToolbarElevation(elevation: Int) {
        if (elevation == 0) {
            toolbar?.elevation = 0F
        } else {
            toolbar?.elevation = resources.getDimension(elevation)
        }
    }

    /**
     * The built-in title is turned off so that the CustomTextView shows the text instead. A title
     * of 0 clears it; any other value is a string resource id.
     */
    fun setupToolbar(toolbarNew: Toolbar?, title: Int) {
        toolbar = toolbarNew
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (title == 0) {
            toolbar?.findViewById<CustomTextView>(ViewIds.tvToolbarTitle)?.text = ""
        } else {
            toolbar
                ?.findViewById<CustomTextView>(ViewIds.tvToolbarTitle)
                ?.setText(title)
        }
        toolbar
            ?.findViewById<CustomTextView>(ViewIds.tvToolbarTitle)
            ?.setTextColor(ServiceTagFormatter.textColorDark())
        toolbar?.setNavigationIcon(R.drawable.back)
        // toolbarNew must be non-null and have an AppCompatActivity as its context, because this
        // cast throws otherwise.
        val activity = toolbar?.context as AppCompatActivity
        toolbar?.setNavigationOnClickListener(
            BackClickListener(
                activity
            )
        )
        // Starts wide, to match the menu item that onCreateOptionsMenu hides.
        setTitleMargin(true)
    }

    /**
     * Runs before onCreate, so the resources this activity loads use the saved language, or
     * English when none is stored; base must not be null.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(
            LocaleContextWrapper.Companion.wrap(
                base,
                (UserPreferences.getInstance(base!!).language
                    ?: "en")
            )
        )
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Navigation utilities
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    fun navigateHome() {
        // Assigning flags replaces any earlier flags. NEW_TASK with CLEAR_TASK then clears the
        // task, so MainActivity is left as its only activity.
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    fun navigateHomeWithRequest() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Same reset as navigateHome, plus a request_code extra.
            putExtra("request_code", 5)
        })
    }

    fun navigateToSignIn() {
        startActivity(
            Intent(this, SignInActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            },
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Methods from Android system.
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    lateinit var preferenceHelper: UserPreferences
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferenceHelper is lateinit, so reading it before this line throws; attachBaseContext
        // fetches its own instance for that reason.
        preferenceHelper = UserPreferences.getInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        // Hides the item and widens the title; a later updateMenuItem call with a non-zero icon
        // shows it again.
        updateMenuItem(menu, R.id.menuItem1, 0, "")
        return true
    }

    public override fun onPause() {
        AppManager.getInstance(this)
            .stopMonitoring()
        super.onPause()
    }

    public override fun onStart() {
        super.onStart()
        AppManager.getInstance(this).apply {
            // Sets the banner once from the current network state, then the callback keeps it in
            // step.
            if (this.isNetworkAvailable(this@BaseActivity)) {
                this.dismissNoInternet()
            } else {
                this.showNoInternet(this@BaseActivity)
            }
            this.addToggleCallback(object : ToggleCallback {
                override fun onToggled(isOnline: Boolean) {
                    if (isOnline) {
                        // Inside apply, these calls resolve to the AppManager instance, not to the
                        // activity.
                        dismissNoInternet()
                    } else {
                        showNoInternet(this@BaseActivity)
                    }
                }
            })
        }
    }

    class BackClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.onBackPressed()
        }
    }
}
