package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.publications.ui.HeaderClickListener

/**
 * The header of the featured publications section: its title. A tap on the header goes to
 * [listener].
 */
class FeaturedPublicationsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Gets a tap on the header. */
    interface Listener {
        fun onHeaderClick()
    }

    var listener: Listener? = null

    private val titleView = TextView(context)

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        addView(titleView)
        setOnClickListener(HeaderClickListener(this))
    }
}
