package com.selmevik.component.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity

import com.scvrepairs.R

import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.appcompat.widget.AppCompatRatingBar

class CustomRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ratingBarStyle) :
    AppCompatRatingBar(context, attrs, defStyleAttr) {

    private var mSampleTile: Bitmap? = null

    init {
        val drawable: Drawable = progressDrawable
        progressDrawable = buildStarDrawable(drawable, false) as LayerDrawable
    }

    /**
     * Rebuilds the drawable so that bitmap layers are drawn as repeating rounded tiles;
     * progress layers are wrapped in a horizontal clip.
     */
    private fun buildStarDrawable(img: Drawable, clip: Boolean): Drawable {
        // The drawable held in wrappedDrawable is rebuilt in place. The old one's callback is cleared and the new
        // one's is set to img, so redraw requests from the new child reach img.
        if (img is DrawableWrapper) {
            if (img.wrappedDrawable != null) {
                val drawable = buildStarDrawable(img.wrappedDrawable, clip)
                img.wrappedDrawable?.callback = null
                img.wrappedDrawable = drawable
                drawable.callback = img
            }

            return img
        } else if (img is LayerDrawable) {
            val background = img
            // Each layer is rebuilt on its own. Layers with id progress or secondaryProgress get
            // true for clip, so they come back clipped.
            val N = background.numberOfLayers
            val outDrawables = arrayOfNulls<Drawable>(N)

            for (i in 0 until N) {
                val id = background.getId(i)
                outDrawables[i] =
                    buildStarDrawable(
                        background.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress
                    )
            }

            val newBg = LayerDrawable(outDrawables)

            // Layer ids are copied over so lookups by progress and secondaryProgress ids still
            // work on the rebuilt drawable.
            for (i in 0 until N) {
                newBg.setId(i, background.getId(i))
            }

            return newBg

        } else if (img is BitmapDrawable) {
            val bitmap = img.bitmap
            // Only the first bitmap met is kept. onMeasure sizes the whole bar from its width.
            if (mSampleTile == null) {
                mSampleTile = bitmap
            }

            val shapeDrawable = ShapeDrawable(drawableShape)
            val bitmapShader =
                BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = bitmapShader
            shapeDrawable.paint.colorFilter = img.paint.colorFilter

            // The clip is left-anchored and horizontal, so the level shows only the filled
            // fraction of the stars.
            return if (clip) {
                ClipDrawable(
                    shapeDrawable,
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
                )
            } else {
                shapeDrawable
            }

        }

        // Non-bitmap drawables are drawn into a new transparent bitmap and sent back through the
        // bitmap branch. The 2 extra columns stay empty and separate the repeated tiles.
        val bitmap = Bitmap.createBitmap(
            img.intrinsicWidth + 2,
            img.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
        img.draw(canvas)

        return buildStarDrawable(BitmapDrawable(resources, bitmap), clip)
    }

    /**
     * Rounded rectangle with corner radii of 5 used as the shape of each tile.
     *
     * @return new round rect shape
     */
    private val drawableShape: Shape
        get() {
            val roundedCorners = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
            return RoundRectShape(roundedCorners, null, null)
        }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mSampleTile != null) {
            // Width is tile width times numStars, e.g. 24 px × 5 = 120 px, resolved against the
            // spec. Height stays what super measured.
            setMeasuredDimension(
                resolveSizeAndState(mSampleTile!!.width * numStars, widthMeasureSpec, 0),
                measuredHeight
            )
        }
    }
}
