/*
 * Paints one accent-colored rounded bar whose right edge follows a float ValueAnimator. The view
 * registers as that animator's update listener, so whoever starts the animator drives the bar.
 * onDraw records the canvas clip bounds on its first draw. onAnimationUpdate builds the bar from
 * those bounds and moves its right edge, and invalidate then triggers the next onDraw.
 */
package com.valdano.lego.components.progressloaders

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.valdano.lego.core.base.views.BaseView
import dimens.ColorIds
import dimens.SpacingIds
import app.ui.model.BaseConfig

class HideButtonAnim(context: Context, attrs: AttributeSet?) : BaseView(context, attrs),
    ValueAnimator.AnimatorUpdateListener {

    private val cornerRadius: Float =
        this.resources.getDimensionPixelSize(SpacingIds.smallId).toFloat()
    private val animationDuration: Long = 250L
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipBounds = Rect()
    private var barRect = RectF()

    private val maxOffset = 30f

    private val barColor: Int =
        ContextCompat.getColor(context, ColorIds.accentId)

    private fun init() {
    }

    override fun getAtomData(): BaseConfig? {
        return null
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {

        // The bar is built from the clip bounds only while it is empty. For example, bounds (0, 0,
        // 300, 40) give (-30, 0, 0, 40) before the animated value sets the right edge. Until a
        // draw has captured bounds, the copied height is zero, so the bar stays empty and is
        // rebuilt on every update.
        if (barRect.isEmpty) {
            barRect.set(clipBounds)
            barRect.left = clipBounds.left - maxOffset
            barRect.right = 0f
        }

        // The animator must produce Float values; any other value type fails this cast.
        barRect.right = animator?.animatedValue as Float

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (clipBounds.isEmpty && canvas != null) {
            canvas.getClipBounds(clipBounds)
        }

        paint.color = barColor
        canvas?.drawRoundRect(barRect, cornerRadius, cornerRadius, paint)

    }

    init {
        init()
    }
}
