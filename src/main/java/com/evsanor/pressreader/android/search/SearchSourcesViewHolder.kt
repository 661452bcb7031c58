package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/** A publication row of the search suggestions list: its title and, below it, a description (the issue date). */
open class SearchSourcesViewHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val txtTitle: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        maxLines = 1
    }

    val txtDescription: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        maxLines = 1
    }

    init {
        orientation = VERTICAL
        val padding = (resources.displayMetrics.density * 12).toInt()
        setPadding(padding * 4 / 3, padding, padding * 4 / 3, padding)
        addView(txtTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(txtDescription, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        isClickable = true
    }
}
