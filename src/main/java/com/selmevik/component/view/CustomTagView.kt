/*
 * Shows a list of strings as tappable tag chips, each with an optional start icon, placed in one
 * row inside a RelativeLayout. Selection changes are reported through onTagClickListener. setTags
 * or setTagsWithImages fill tagList and tagListImage, and refreshTags rebuilds every child view
 * from those lists. It does so only after the first global layout pass has set laidOut, so tags
 * given before then are drawn at that point. Each chip's selected state is kept as a Boolean in
 * its TextView's tag, which updateTagState, clearSelection and the click handler read and change.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import app.callback.ResultCallback
import app.core.util.ServiceTagFormatter
import com.scvrepairs.R

class CustomTagView : RelativeLayout {
    /**
     * Horizontal gap in pixels placed before every tag except the first; init reads it from
     * attribute index 0.
     */
    private var itemSpacing = 0
    /**
     * Pixel margins set on each tag's TextView inside its inflated layout; init reads left,
     * bottom, right and top from attribute indices 2, 1, 3 and 4.
     */
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0
    /**
     * Receives the selected state and tag index on each click and each default selection; being
     * lateinit, it must be assigned before either happens.
     */
    lateinit var onTagClickListener: ResultCallback
    /**
     * In single-select mode, selects the clicked tag without first clearing the others.
     */
    var singleItem = false
    /**
     * In single-select mode, lets a click on an already selected tag clear all selection and
     * report (false, -1).
     */
    var isDeselect = false

    /**
     * Set once by the first global layout callback; until then refreshTags returns without
     * building anything.
     */
    private var laidOut = false
    private lateinit var inflater: LayoutInflater
    private lateinit var layoutObserver: ViewTreeObserver

    private val defaultSpacing = 5.0f
    private val defaultMarginLeft = 8.0f
    private val defaultMarginTop = 5.0f
    private val defaultMarginRight = 8.0f
    private val defaultMarginBottom = 5.0f
    /**
     * Index of a tag to select automatically after each rebuild; -1 turns this off, and any other
     * value must be below the tag count.
     */
    var defaultSelectPosition = -1
    /**
     * When false, a click clears the other tags first, so at most one stays selected unless
     * singleItem is set.
     */
    var isSelectMultiple = true
    var isDefaultSelect = true

    /**
     * Parallel lists: when tagListImage is non-empty, refreshTags reads it at every tag index, so
     * it must have at least as many entries as tagList.
     */
    val tagList = ArrayList<String>()
    val tagListImage = ArrayList<Int>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        init(context, attributeSet, defStyle)
    }

    /**
     * Replaces only the texts and leaves tagListImage unchanged; the rebuild shows right away only
     * if first layout has already happened.
     */
    fun setTags(tags: List<String>) {
        tagList.clear()
        if (tags.isEmpty())
            refreshTags()
        tags.forEach { tagList.add(it) }
        refreshTags()
    }

    /**
     * Fills both lists in step with one drawable resource id per text; an id of 0 means that tag
     * gets no icon.
     */
    fun setTagsWithImages(tags: List<Pair<String, Int>>) {
        tagList.clear()
        tagListImage.clear()
        if (tags.isEmpty())
            refreshTags()
        tags.forEach {
            tagList.add(it.first)
            tagListImage.add(it.second)
        }
        refreshTags()
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        layoutObserver = this.viewTreeObserver
        // The listener stays registered, but the laidOut check makes its work run once, building
        // any tags that were set before the view was measured.
        layoutObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true
                    refreshTags()
                }
            }
        })

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle)

        // Each dimension falls back to a dp default converted with the display density; for
        // example, 5dp at density 2.0 gives 10.0 px, and toInt then drops any fraction.
        itemSpacing = typedArray.getDimension(
            0, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultSpacing,
                resources.displayMetrics
            )
        ).toInt()
        marginTop = typedArray.getDimension(
            4,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultMarginTop,
                resources.displayMetrics
            )
        ).toInt()
        marginRight = typedArray.getDimension(
            3,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultMarginRight,
                resources.displayMetrics
            )
        ).toInt()
        marginLeft = typedArray.getDimension(
            2,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultMarginLeft,
                resources.displayMetrics
            )
        ).toInt()
        marginBottom = typedArray.getDimension(
            1,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultMarginBottom,
                resources.displayMetrics
            )
        ).toInt()
        typedArray.recycle()
    }

    @SuppressLint("InflateParams")
    private fun refreshTags() {
        if (!laidOut)
            return

        removeAllViews()
        for (i in tagList.indices) {
            // Inflated without a parent; addView below supplies the RelativeLayout params.
            val itemTagLayout = inflater.inflate(R.layout.item_tag, null)
            // Ids start at 1, so tag index i gets id i + 1, which the ALIGN_TOP and END_OF rules
            // below refer to.
            itemTagLayout.id = i + 1
            val itemTagTextView = itemTagLayout.findViewById<View>(R.id.tvTag) as TextView
            itemTagTextView.setTextColor(ServiceTagFormatter.colors.textColorHint())
            itemTagTextView.background = createTagBackground(0, true)
            itemTagTextView.text = tagList[i]
            // The Boolean tag holds the selected state, and every tag starts unselected with the
            // outline look.
            itemTagTextView.tag = false

            // An icon is added only for a non-zero id, tinted with the same hint color as the
            // text.
            if (tagListImage.isNotEmpty()) {
                val image = tagListImage[i]
                if (image != 0) {
                    itemTagTextView.compoundDrawablePadding =
                        resources.getDimensionPixelOffset(R.dimen.dimen_padding_5dp)
                    val icon =
                        AppCompatResources.getDrawable(context, tagListImage[i])
                    icon?.setTint(ServiceTagFormatter.colors.textColorHint())
                    itemTagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        icon,
                        null,
                        null,
                        null
                    )
                }
            }

            //Set margin for tag layout
            val itemParams = itemTagTextView.layoutParams as LinearLayout.LayoutParams
            // The cast assumes tvTag sits directly inside a LinearLayout in item_tag.
            itemParams.setMargins(marginLeft, marginTop, marginRight, marginBottom)
            itemTagTextView.layoutParams = itemParams

            itemTagTextView.setOnClickListener {
                val tagText = it as TextView
                // Passing the current state toggles it, because updateTagState deselects when
                // given true and selects when given false.
                if (isSelectMultiple) {
                    updateTagState(tagText, tagText.tag as Boolean)
                } else {
                    if (isDeselect && tagText.tag as Boolean) {
                        clearSelection()
                        onTagClickListener.onResult(false, -1)
                        return@setOnClickListener
                    }
                    if (singleItem) {
                        updateTagState(tagText, false)
                    } else {
                        // After clearSelection every tag reads false, so the next call selects
                        // this one; with a single tag, clearSelection does nothing and the click
                        // toggles it instead.
                        clearSelection()
                        updateTagState(tagText, tagText.tag as Boolean)
                    }
                }
                // Reports the state after the change, together with this tag's index i.
                onTagClickListener.onResult(tagText.tag as Boolean, i)
            }
            // Align every tag with the first one and place it after the previous tag
            val layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Every tag aligns its top with id 1, and each tag after the first sits at the end of
            // id i, the previous tag; for example, index 2 (id 3) goes after id 2 (index 1).
            // Nothing wraps, so all tags share one row.
            layoutParams.addRule(ALIGN_TOP, 1)
            if (i != 0) {
                layoutParams.addRule(END_OF, i)
                layoutParams.leftMargin = itemSpacing
            }
            addView(itemTagLayout, layoutParams)
        }
        // default select
        if (childCount > 0 && defaultSelectPosition >= 0 && isDefaultSelect) {
            val itemTagTextView =
                (getChildAt(defaultSelectPosition) as LinearLayout).getChildAt(0) as TextView
            if (isSelectMultiple) {
                updateTagState(itemTagTextView, itemTagTextView.tag as Boolean)
            } else {
                clearSelection()
                updateTagState(itemTagTextView, itemTagTextView.tag as Boolean)
            }
            onTagClickListener.onResult(itemTagTextView.tag as Boolean, defaultSelectPosition)
        }
    }

    private fun createTagBackground(fillColor: Int, withStroke: Boolean): GradientDrawable {
        // The outline form ignores fillColor and draws a 2 px hint-colored stroke around a
        // transparent fill.
        return if (withStroke) {
            val unchecked = AppCompatResources.getDrawable(
                context,
                R.drawable.shape_tag_background_stroke
            ) as GradientDrawable
            unchecked.setStroke(2, ServiceTagFormatter.colors.textColorHint())
            unchecked.setColor(Color.TRANSPARENT)
            unchecked
        } else {
            val default = AppCompatResources.getDrawable(
                context,
                R.drawable.shape_tag_background_fill
            ) as GradientDrawable
            default.setColor(fillColor)
            default
        }
    }

    fun clearSelection() {
        // With one child or none, nothing is reset.
        if (childCount > 1) {
            for (g in 0 until childCount) {
                // Assumes each child is the inflated LinearLayout with the tag TextView as its
                // first child.
                val v = (getChildAt(g) as LinearLayout).getChildAt(0) as TextView
                updateTagState(v, true)
            }
        }
    }

    private fun updateTagState(textView: TextView, withStroke: Boolean) {
        // true deselects: tag false, outline background and hint text. false selects: theme button
        // fill and light text.
        if (withStroke) {
            textView.tag = false
            textView.background = createTagBackground(0, true)
            textView.setTextColor(ServiceTagFormatter.colors.textColorHint())
            // Slot 0 is the start drawable; tags without an icon return here after the text and
            // background have already changed.
            val drawable = textView.compoundDrawablesRelative[0] ?: return
            drawable.setTint(ServiceTagFormatter.colors.textColorHint())
        } else {
            textView.tag = true
            textView.background =
                createTagBackground(ServiceTagFormatter.colors.themeButtonColor(), false)
            textView.setTextColor(ServiceTagFormatter.colors.textColorLight())
            val drawable = textView.compoundDrawablesRelative[0] ?: return
            drawable.setTint(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorWhite,
                    null
                )
            )
        }
    }

}
