package com.evsanor.pressreader.android.tooltips

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tip bubble with a small arrow on one of its sides, placed next to the view it explains. The
 * rects given to [show] and [placeTip] are in the coordinates of this view's parent.
 */
class ToolTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Where the tip goes from its target. */
    enum class Direction { Bottom, Top, Right, Left }

    /** The side, and end of it, the arrow points from. */
    enum class ArrowSide { Top, TopStart, TopEnd, Bottom, BottomStart, BottomEnd, Left, Right }

    private val density = resources.displayMetrics.density
    private val arrowSize = (8 * density).toInt()

    private val arrowTop = arrow()
    private val arrowBottom = arrow()
    private val arrowLeft = arrow()
    private val arrowRight = arrow()

    /** Holds the text and the arrows on its left and right. */
    val container = LinearLayout(context)

    val textView = TextView(context)

    init {
        orientation = VERTICAL
        val bubble = GradientDrawable().apply {
            setColor(Color.argb(230, 33, 33, 33))
            cornerRadius = 4 * density
        }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
        textView.setTextColor(Color.WHITE)
        textView.background = bubble
        textView.setPadding(padding, padding, padding, padding)
        container.orientation = HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        container.addView(arrowLeft, LayoutParams(arrowSize, arrowSize))
        container.addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        container.addView(arrowRight, LayoutParams(arrowSize, arrowSize))
        addView(arrowTop, LayoutParams(arrowSize, arrowSize))
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(arrowBottom, LayoutParams(arrowSize, arrowSize))
        setArrowVisibility(false, false, false, false)
    }

    private fun arrow(): View = View(context).apply {
        background = GradientDrawable().apply { setColor(Color.argb(230, 33, 33, 33)) }
        rotation = 45f
    }

    /** Shows the arrow on each side that is true. */
    fun setArrowVisibility(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
        arrowLeft.visibility = if (left) View.VISIBLE else View.GONE
        arrowTop.visibility = if (top) View.VISIBLE else View.GONE
        arrowRight.visibility = if (right) View.VISIBLE else View.GONE
        arrowBottom.visibility = if (bottom) View.VISIBLE else View.GONE
    }

    /**
     * Places the tip by [target] inside [parent], trying the arrow sides in order and keeping the
     * first where the tip fits; the sides used are added to [placed].
     */
    fun show(placed: ArrayList<ArrowSide>, target: Rect, parent: Rect, sides: Array<ArrowSide>) {
        measureTip()
        for (side in sides) {
            showArrow(side)
            val position = positionFor(side, target)
            val bounds = Rect(position.x, position.y, position.x + measuredWidth, position.y + measuredHeight)
            if (parent.isEmpty || parent.contains(bounds)) {
                showArrow(side)
                moveTo(position.x, position.y)
                placed.add(side)
                visibility = View.VISIBLE
                return
            }
        }
        visibility = View.GONE
    }

    /**
     * Places the tip next to [target] inside [containing], trying [directions] in order; the
     * direction used is added to [placed]. When none fits, the tip is hidden.
     */
    fun placeTip(placed: MutableList<Direction>, target: Rect, containing: Rect, directions: Array<Direction>) {
        measureTip()
        for (direction in directions) {
            val side = when (direction) {
                Direction.Bottom -> ArrowSide.Top
                Direction.Top -> ArrowSide.Bottom
                Direction.Right -> ArrowSide.Left
                Direction.Left -> ArrowSide.Right
            }
            showArrow(side)
            val position = positionFor(side, target)
            val bounds = Rect(position.x, position.y, position.x + measuredWidth, position.y + measuredHeight)
            if (containing.contains(bounds)) {
                showArrow(side)
                moveTo(position.x, position.y)
                placed.add(direction)
                visibility = View.VISIBLE
                return
            }
        }
        visibility = View.GONE
    }

    private fun measureTip() {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
    }

    private fun showArrow(side: ArrowSide) {
        setArrowVisibility(
            side == ArrowSide.Left,
            side == ArrowSide.Top || side == ArrowSide.TopStart || side == ArrowSide.TopEnd,
            side == ArrowSide.Right,
            side == ArrowSide.Bottom || side == ArrowSide.BottomStart || side == ArrowSide.BottomEnd,
        )
        gravity = when (side) {
            ArrowSide.TopStart, ArrowSide.BottomStart -> Gravity.START
            ArrowSide.TopEnd, ArrowSide.BottomEnd -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        measureTip()
    }

    /** The top-left corner that puts the arrow of [side] on [target]. */
    private fun positionFor(side: ArrowSide, target: Rect): android.graphics.Point {
        val width = measuredWidth
        val height = measuredHeight
        return when (side) {
            ArrowSide.Top -> android.graphics.Point(target.centerX() - width / 2, target.bottom)
            ArrowSide.TopStart -> android.graphics.Point(target.centerX() - arrowSize, target.bottom)
            ArrowSide.TopEnd -> android.graphics.Point(target.centerX() - width + arrowSize, target.bottom)
            ArrowSide.Bottom -> android.graphics.Point(target.centerX() - width / 2, target.top - height)
            ArrowSide.BottomStart -> android.graphics.Point(target.centerX() - arrowSize, target.top - height)
            ArrowSide.BottomEnd -> android.graphics.Point(target.centerX() - width + arrowSize, target.top - height)
            ArrowSide.Left -> android.graphics.Point(target.right, target.centerY() - height / 2)
            ArrowSide.Right -> android.graphics.Point(target.left - width, target.centerY() - height / 2)
        }
    }

    private fun moveTo(x: Int, y: Int) {
        this.x = x.toFloat()
        this.y = y.toFloat()
    }
}
