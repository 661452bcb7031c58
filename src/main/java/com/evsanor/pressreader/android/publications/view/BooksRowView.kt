package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontally scrolling row of book covers in the books catalogue. */
class BooksRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val rowLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        layoutManager = rowLayoutManager
    }

    /** The scroll state of [list] as of its last scroll, to be restored when the row is shown again. */
    var lastScrollState: Parcelable? = null
        private set

    /** Keeps the scroll state of [list] (this row or the list it sits in) after it scrolled. */
    fun onListScrolled(list: RecyclerView) {
        lastScrollState = list.layoutManager?.onSaveInstanceState()
    }

    /** The row's scroll state, to be restored later through its layout manager. */
    val recyclerState: Parcelable
        get() = rowLayoutManager.onSaveInstanceState() ?: Bundle.EMPTY
}
