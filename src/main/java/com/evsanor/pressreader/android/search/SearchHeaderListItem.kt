package com.evsanor.pressreader.android.search

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

/** The title row of a group in the search suggestions list. */
open class SearchHeaderListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The group's title. */
    val txtTitle: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTypeface(typeface, Typeface.BOLD)
        isAllCaps = true
        maxLines = 1
    }

    init {
        val padding = (resources.displayMetrics.density * 8).toInt()
        txtTitle.setPadding(padding * 2, padding * 2, padding * 2, padding)
        addView(txtTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
