package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** A one-line row of the search suggestions list (a history term, a suggestion, a hotspot...). */
open class SearchListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The row's text. */
    @JvmField
    val textView: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }

    init {
        val padding = (resources.displayMetrics.density * 12).toInt()
        textView.setPadding(padding * 4 / 3, padding, padding * 4 / 3, padding)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        isClickable = true
    }
}
