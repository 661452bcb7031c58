package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import filters.FilterItem

/** The row of filter buttons of the publications screen; a tap on a button goes to [listener]. */
class FilterButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Receives the tapped filter button and its view. */
    interface Listener {
        fun onFilterButtonClick(newFilter: FilterItem, itemView: View)
    }

    var listener: Listener? = null
}
