/*
 * Lays out children left to right, wrapping to a new row when the next child would cross the right
 * padding edge. onMeasure does all the position work: it measures each child, stores the child's
 * top-left corner in its FlowLayout.LayoutParams and computes the group's size. onLayout only
 * places each child at those stored coordinates, so it depends on a measure pass having run first.
 * Gaps between children and between rows come from the CustomFlowLayout attributes and default to
 * 0.
 */
package obsavex.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import res.StyleableResources

/**
 * A ViewGroup that arranges its children in a horizontal flow, wrapping children on the next
 * line if there are too many to fit horizontally.
 */
open class FlowLayout : ViewGroup {
    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Recycled in finally so the TypedArray is released even if reading a dimension throws.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableResources.CustomFlowLayout)
        try {
            horizontalSpacing = typedArray.getDimensionPixelSize(StyleableResources.CustomFlowLayout_horizontalSpacing, 0)
            verticalSpacing = typedArray.getDimensionPixelSize(StyleableResources.CustomFlowLayout_verticalSpacing, 0)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * These overrides make sure every child carries FlowLayout.LayoutParams, which onMeasure and
     * onLayout cast to.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        // Only width and height are carried over from foreign params; x and y start at 0 until
        // measured.
        return LayoutParams(p.width, p.height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            child.layout(lp.x, lp.y, lp.x + child.measuredWidth, lp.y + child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthLimit = widthSize - paddingRight
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        val hasWidthLimit = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        var layoutWidth = 0
        var positionX = paddingLeft
        var positionY = paddingTop
        // Height of the tallest child in the current row, used to move down when wrapping.
        var nextY = 0
        // Stays 0 when there are no children
        var lastSpacing = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as LayoutParams
            lastSpacing = horizontalSpacing
            // With a width of 300, no padding, spacing 10 and children 100 wide, children go at x
            // 0 and 110; the third would end at 320, past 300, so it wraps.
            if (hasWidthLimit && positionX + child.measuredWidth > widthLimit) {
                positionY += verticalSpacing + nextY
                // Subtracting lastSpacing removes the gap added after the row's last child, giving
                // 210 in that example.
                layoutWidth = layoutWidth.coerceAtLeast(positionX - lastSpacing)
                positionX = paddingLeft
                nextY = 0
            }
            lp.x = positionX
            lp.y = positionY
            positionX += child.measuredWidth + lastSpacing
            nextY = nextY.coerceAtLeast(child.measuredHeight)
        }
        // The last row's top plus its tallest child plus bottom padding.
        val wrappedHeight = positionY + nextY + paddingBottom
        setMeasuredDimension(
            resolveSize(layoutWidth.coerceAtLeast(positionX - lastSpacing) + paddingRight, widthMeasureSpec),
            resolveSize(wrappedHeight, heightMeasureSpec)
        )
    }

    /**
     * Per-child layout information associated with FlowLayout.
     */
    class LayoutParams : ViewGroup.LayoutParams {
        /**
         * Top-left position set in onMeasure, in this group's coordinates with padding included.
         */
        var x = 0
        var y = 0

        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {}
        constructor(width: Int, height: Int) : super(width, height) {}
    }
}
