package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The header of a section of publications: its title. A tap on the header goes to [listener];
 * a section of supplements reports it to [supplementsClickListener] as well.
 */
class PublicationsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface HeaderListener {
        fun onHeaderClicked()
    }

    interface SupplementsClickListener {
        fun onSupplementsClicked()
    }

    private val titleView = TextView(context)

    var listener: HeaderListener? = null

    var supplementsClickListener: SupplementsClickListener? = null

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        addView(titleView)
        setOnClickListener {
            listener?.onHeaderClicked()
            supplementsClickListener?.onSupplementsClicked()
        }
    }
}
