package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose height is set from its content: [targetHeight] is the height its rows
 * need, applied with [setHeight] once they are measured.
 */
open class ListLayoutRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /** The height the rows need, in pixels; 0 while not known. */
    @JvmField
    var targetHeight = 0

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /** Gives the list [height] pixels. */
    fun setHeight(height: Int) {
        val params = layoutParams ?: return
        if (params.height != height) {
            params.height = height
            layoutParams = params
        }
    }
}
