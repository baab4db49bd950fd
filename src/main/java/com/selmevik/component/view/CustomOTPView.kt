/*
 * A RelativeLayout that builds a row of single-digit EditText boxes for one-time codes and joins
 * their text into one string. Construction reads spacing and margins from the TagView styleable
 * and registers a global layout listener. The boxes are built only on the first layout pass, when
 * the parent and screen width are known. setOTPLength changes the box count within 4 to 8 and
 * rebuilds once laid out. Each box gets a 1-based tag, which DigitTextWatcher uses to move focus,
 * and a matching view id, which the RelativeLayout rules use to chain the boxes end to end.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scvrepairs.R

class CustomOTPView : RelativeLayout {
    /**
     * Held in pixels after conversion in initAttributes; it is also the left margin between
     * neighbouring boxes.
     */
    var boxSpacing: Int = 0
    /**
     * When true, buildViews divides the screen width between the boxes instead of using
     * dimen_otp_size.
     */
    var dynamicSize: Boolean = false
    /**
     * When true, each box shows "*" as its hint.
     */
    var hintEnable: Boolean = false
    var inputTypePassword: Boolean = false
    lateinit var inflater: LayoutInflater
    /**
     * Set once by the first global layout callback; until then buildViews returns without doing
     * anything.
     */
    var laidOut: Boolean = false
    val tagList = Array<Unit>(2) {}

    /**
     * These defaults are in dp and are converted to pixels with the device density in
     * initAttributes.
     */
    val defaultBoxSpacing: Float = 5.0f
    val defaultMarginLeft: Float = 8.0f
    val defaultMarginTop: Float = 5.0f
    val defaultMarginRight: Float = 8.0f
    val defaultMarginBottom: Float = 5.0f

    var marginLeft: Int = 0
    var marginRight: Int = 0
    var marginTop: Int = 0
    var marginBottom: Int = 0
    /**
     * Starts at 4; setOTPLength only accepts values from 4 to 8.
     */
    private var itemCount: Int = 4
    /**
     * Read when the boxes are built, so a listener set after the build does not reach the existing
     * last box until the next rebuild.
     */
    private var onEditorActionDoneListener: TextView.OnEditorActionListener? = null
    fun setOnEditorActionDoneListener(listener: TextView.OnEditorActionListener?) {
        onEditorActionDoneListener = listener
    }
    /**
     * The listener added to this observer is never removed here, so it runs on every layout pass;
     * laidOut makes only the first pass build.
     */
    lateinit var layoutObserver: ViewTreeObserver

    constructor(context: Context) : super(context) {
        // With a null AttributeSet, obtainStyledAttributes yields no values, so every dimension
        // takes its dp default.
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(context, attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        initAttributes(context, attributeSet, i)
    }

    // Moves focus forward on a typed digit and back when a box is cleared
    inner class DigitTextWatcher(var editText: EditText) : TextWatcher {

        /**
         * A trimmed length of 1 moves focus to the box tagged one higher, and empty text moves it
         * one lower; for example, typing "7" into box 3 focuses box 4. Box 1 never moves back and
         * box 8 never moves forward. Moves past the last existing box are dropped by focusItem, so
         * with 4 boxes the jump from box 4 to 5 does nothing.
         */
        override fun afterTextChanged(editable: Editable?) {

            val input = editable.toString().trim()

            // The tag is the boxed Int set in buildViews, so it compares by value against these
            // literals.
            when (editText.getTag()) {

                1 -> {
                    if (input.length == 1) {
                        focusItem(this@CustomOTPView, 2)
                    }
                }

                2 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 1)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 3)
                    }
                }

                3 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 2)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 4)
                    }
                }

                4 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 3)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 5)
                    }
                }

                5 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 4)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 6)
                    }
                }

                6 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 5)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 7)
                    }
                }

                7 -> {

                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 6)
                    } else if (input.length == 1) {
                        focusItem(this@CustomOTPView, 8)
                    }
                }

                8 -> {
                    if (input.isEmpty()) {
                        focusItem(this@CustomOTPView, 7)

                    }
                }

            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    // Focuses the digit box at the given 1-based position, if it exists
    private fun focusItem(customOTPView: CustomOTPView, pos: Int) {
        val i = pos - 1
        // This skips positions outside the row: with 4 children, pos 5 gives i = 4 > 3 and pos 0
        // gives -1. It relies on each child being an item_otp root LinearLayout whose first child
        // is the EditText.
        if (!(i > customOTPView.getChildCount() - 1 || i == -1)) {
            ((customOTPView.getChildAt(i) as LinearLayout).getChildAt(0) as EditText).requestFocus()
        }
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?, i: Int) {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutObserver = getViewTreeObserver()
        layoutObserver.
            addOnGlobalLayoutListener {
            // Building here rather than in a constructor means the parent and its padding are
            // available for the dynamic width calculation.
            if (!laidOut) {
                laidOut = true
                buildViews()
            }
        }

        // The indices below are positions in the TagView styleable array: 0 is spacing, 1 bottom,
        // 2 left, 3 right and 4 top. Reordering that styleable's attributes changes which value
        // lands where.
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.TagView,
            i,
            i
        )
        // getDimension returns pixels. The default turns 5dp into pixels, for example 10 px at
        // density 2.0, and toInt() truncates any fraction.
        this.boxSpacing = obtainStyledAttributes.getDimension(
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultBoxSpacing, context.resources.displayMetrics)
        ).toInt()

        this.marginLeft = obtainStyledAttributes.getDimension(
            2,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMarginLeft, context.resources.displayMetrics)
        ).toInt()

        this.marginRight = obtainStyledAttributes.getDimension(
            3,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMarginRight, context.resources.displayMetrics)
        ).toInt()

        this.marginTop = obtainStyledAttributes.getDimension(
            4,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMarginTop, context.resources.displayMetrics)
        ).toInt()

        this.marginBottom = obtainStyledAttributes.getDimension(
            1,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMarginBottom, context.resources.displayMetrics)
        ).toInt()

        obtainStyledAttributes.recycle()

    }

    @SuppressLint("InflateParams")
    fun buildViews() {
        // Calls from setOTPLength before the first layout do nothing; the layout listener builds
        // the boxes later with the count that was set.
        if (!laidOut) {
            return
        }
        var boxNumber: Int
        // Clearing first keeps a rebuild from adding a second row; any digits already typed are
        // lost with the old views.
        removeAllViews()
        var i = 0
        while (i < itemCount) {
            // Inflating with a null root drops any layout params on the item's root, which addView
            // replaces with boxParams below.
            val tagLayout = inflater.inflate(R.layout.item_otp, null)
            boxNumber = i + 1
            // The ids run from 1 to itemCount, and the ALIGN_TOP and END_OF rules below refer to
            // boxes by these numbers.
            tagLayout.setId(boxNumber)
            val editText = tagLayout.findViewById<EditText>(R.id.etOtp)!!
            editText.setTag(boxNumber)
            if (this.hintEnable) {
                editText.setHint("*")
            }
            // The cast assumes the EditText's parent in item_otp is a LinearLayout.
            val marginParams = editText.getLayoutParams() as LinearLayout.LayoutParams
            marginParams.setMargins(
                this.marginLeft,
                this.marginTop,
                this.marginRight,
                this.marginBottom
            )
            editText.setLayoutParams(marginParams)
            val layoutParams: ViewGroup.LayoutParams
            val boxWidth: Int
            if (this.dynamicSize) {
                // Share the screen width, minus spacing, margins and parent padding, between the boxes
                boxWidth = ((((context.resources.displayMetrics.widthPixels - (boxSpacing * itemCount)) - (marginRight * itemCount)) - (marginLeft * itemCount)) - if (getParent() is LinearLayout) {
                    val linearLayout = getParent() as LinearLayout
                    linearLayout.getPaddingStart() + linearLayout.getPaddingEnd()
                } else if (getParent() !is RelativeLayout) {
                    0
                } else {
                    val relativeLayout = getParent() as RelativeLayout
                    relativeLayout.getPaddingStart() + relativeLayout.getPaddingEnd()
                }) / itemCount
                layoutParams = editText.getLayoutParams()
            } else {
                layoutParams = editText.getLayoutParams()
                boxWidth = context.resources.getDimension(R.dimen.dimen_otp_size).toInt()
            }
            // layoutParams is the same object set at 424, so the width is added next to the
            // margins without another setLayoutParams.
            layoutParams.width = boxWidth
            val boxParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            boxParams.addRule(RelativeLayout.ALIGN_TOP, 1)
            if (i != 0) {
                // i is the previous box's id because ids are i + 1, so box 3 (i = 2) is placed
                // after the view with id 2.
                boxParams.addRule(RelativeLayout.END_OF, i)
                boxParams.leftMargin = boxSpacing
            }
            // Only the last box gets Done and the stored listener; every earlier box gets Next.
            if (itemCount - 1 == i) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
                editText.setOnEditorActionListener(onEditorActionDoneListener)
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
            }
            editText.addTextChangedListener(DigitTextWatcher(editText))
            addView(tagLayout, boxParams)
            // Same as i + 1, so the loop runs exactly itemCount times.
            i = boxNumber
        }
    }

    fun setOTPLength(length: Int?) {
        // A null length is treated as 4. Any value outside 4 to 8 is ignored and the previous
        // count is kept, yet the row is still rebuilt.
        val requestedLength = length?: 4
        if (4 <= requestedLength && 8 >= requestedLength) {
            this.itemCount = requestedLength
        }
        buildViews()
    }

    val otpText: String
        @JvmName("getOTP") get() {
            var s = ""
            var i = 0
            val boxCount = childCount
            while (i < boxCount) {
                // Each box's text is appended in child order without trimming, so the result is
                // the boxes read left to right.
                s = StringBuilder(s).append((((getChildAt(i) as LinearLayout).getChildAt(0) as EditText).getText()).toString()).toString()
                i++
            }
            return s
        }

}
