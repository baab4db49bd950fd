/*
 * Lays out a single row of hour slots labelled "1hr", "2hr" and so on, one inflated item per
 * column, chained left to right inside this RelativeLayout. rebuildTags builds the row and does
 * nothing until ready is true, so setColumns only has a visible effect once ready is set. Each
 * slot's container stores its selected state as a Boolean in its tag, and updateSlotState toggles
 * it. A click toggles the slot, clears the others first when selectMultiple is false, and reports
 * the new state and slot index to onTagClickListener, which must be set before any slot is
 * clicked.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.core.util.ServiceTagFormatter
import app.callback.ResultCallback
import app.ui.SlotLayoutListener

import com.scvrepairs.R

import androidx.appcompat.content.res.AppCompatResources

class CustomSlotView : RelativeLayout {
    lateinit var onTagClickListener: ResultCallback
    /**
     * Drawable resource ids indexed by slot index. If non-empty, it needs at least columns
     * entries, and a 0 entry means that slot gets no icon.
     */
    val tagListImage = ArrayList<Int>()

    var itemLeftMargin = 0
    private var columns = 0

    private lateinit var inflater: LayoutInflater
    private lateinit var layoutObserver: ViewTreeObserver
    var ready = false

    var selectMultiple = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setup(context)
    }

    fun resetSelection() {
        // Each child is assumed to be an inflated slot whose first child is the tag container.
        // Passing true returns every slot to the unselected look and sets its tag to false.
        if (childCount > 1) {
            for (position in 0 until childCount) {
                val childView =
                    (this.getChildAt(position) as LinearLayout).getChildAt(0) as LinearLayout
                updateSlotState(childView, true)
            }
        }
    }

    fun setColumns(columns: Int) {
        // 0 and anything above 24 fall back to 4, so setColumns(30) yields 4 slots.
        this.columns = if (columns == 0 || columns > 24) {
            4
        } else {
            columns
        }
        rebuildTags()
    }

    fun setup(context: Context) {
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.layoutObserver = viewTreeObserver
        this.layoutObserver.addOnGlobalLayoutListener(SlotLayoutListener(this))
    }

    /**
     * tagSelected is the slot's current state, so true deselects it (hint colour, plain icon, tag
     * false) and false selects it (theme colour, selected icon, tag true).
     */
    fun updateSlotState(mSelectedTagView: LinearLayout, tagSelected: Boolean) {
        if (mSelectedTagView.childCount > 0) {
            val child = mSelectedTagView.getChildAt(0) as ImageView
            val mTvTag = mSelectedTagView.getChildAt(1) as TextView
            if (tagSelected) {
                mSelectedTagView.tag = false
                mTvTag.setTextColor(ServiceTagFormatter.instance.textColorHint())
                child.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_hour_slot_12dp))
            } else {
                mSelectedTagView.tag = true
                mTvTag.setTextColor(ServiceTagFormatter.instance.themeColor())
                child.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_hour_slot_selected_12dp))
            }
        }
    }

    @SuppressLint("InflateParams")
    fun rebuildTags() {
        if (!this.ready) {
            return
        }
        removeAllViews()


        // Integer division, for example 1080 px / 4 columns gives 270 px per slot.
        val slotWidth = context.resources.displayMetrics.widthPixels / this.columns
        val r = 1
        var j = 1
        var i = 0
        while (i < this.columns) {
            val idx = j - 1
            val linearView = inflater.inflate(R.layout.item_solt, null)
            // Ids run 1..columns, so slot idx has id idx + 1, and END_OF idx below points at the
            // previous slot.
            linearView.id = j
            val llTagContain: LinearLayout = linearView.findViewById(R.id.llTagContain)!!
            val tvTag: TextView = linearView.findViewById(R.id.tvTag)!!
            tvTag.apply {
                setTextColor(ServiceTagFormatter.instance.textColorHint())
                text = "${i + 1}hr"
                llTagContain.tag = false
                if (!tagListImage.isEmpty() && tagListImage[idx] != 0) {
                    compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dimen_padding_10dp)
                    val drawable = AppCompatResources.getDrawable(context, tagListImage[idx])
                    drawable?.setTint(ServiceTagFormatter.instance.textColorHint())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }

                val layoutParams = tvTag.layoutParams as LinearLayout.LayoutParams
                // Only the first columns - 1 slots get a fixed width, and none do above 12
                // columns. The last slot keeps its own width.
                if (columns <= 12 && columns - 1 != idx) {
                    layoutParams.width = slotWidth
                }
                this.layoutParams = layoutParams
            }

            llTagContain.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    val selectedTagView = v as LinearLayout
                    if (!selectMultiple) {
                        resetSelection()
                    }
                    // Passing the current tag toggles the slot, so the tag read on the next line
                    // is already the new state.
                    updateSlotState(selectedTagView, selectedTagView.tag as Boolean)
                    onTagClickListener.onResult(selectedTagView.tag as Boolean, idx)
                }
            })

            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            // Every slot aligns its top with slot id 1. Only the first slot has no END_OF rule and
            // no left margin.
            params.addRule(ALIGN_TOP, r)
            if (j != r) {
                params.addRule(END_OF, idx)
                params.leftMargin = itemLeftMargin
            }

            addView(linearView, params)

            j++
            i++
        }
    }

    fun getTotalWidth(): Int {
        // This matches the combined fixed width of every slot except the last, for example 270 × 3
        // = 810 px for 4 columns.
        return (context.resources.displayMetrics.widthPixels / this.columns) * (this.columns - 1)
    }

}
