package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The issue cover of the order screen. It tells [onMeasureListener] each time it has been
 * measured, so the screen can place it, and [imageClickListener] when it is tapped. [subscribed]
 * says whether the reader holds a subscription to the issue shown.
 */
class OrderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun interface OnMeasureListener {
        fun onMeasured(orderImageView: OrderImageView)
    }

    fun interface ImageClickListener {
        fun onImageClick(imageView: OrderImageView)
    }

    var onMeasureListener: OnMeasureListener? = null

    var imageClickListener: ImageClickListener? = null
        set(value) {
            field = value
            setOnClickListener(if (value == null) null else OnClickListener { value.onImageClick(this) })
        }

    var subscribed: Boolean = false

    fun hasSubscription(): Boolean = subscribed

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onMeasureListener?.onMeasured(this)
    }
}
