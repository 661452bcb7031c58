package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The publication title shown over the order screen's thumbnail.
 */
class OrderImageTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Shows [title]; null shows no text. */
    fun setTitle(title: String?) {
        text = title
    }
}
