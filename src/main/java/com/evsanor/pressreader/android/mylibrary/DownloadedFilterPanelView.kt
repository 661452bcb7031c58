/*
 * Inflates the filter panel layout and gives its vertical RecyclerView a MyLibraryFilterAdapter
 * created once in init; setIsPopup later changes that same adapter's sectionsHidden flag.
 */
package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import app.analytics4.PurchaseListener

class DownloadedFilterPanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val filterAdapter: MyLibraryFilterAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.my_library_filter_panel_view, this)
        // The adapter is built after inflation so the RecyclerView can be found; its listener is a
        // PurchaseListener constructed with this panel.
        filterAdapter = MyLibraryFilterAdapter(context).apply { listener = PurchaseListener(this@DownloadedFilterPanelView) }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = filterAdapter
        }
    }

    /**
     * Reads the adapter back from the RecyclerView and casts it, so it relies on the adapter set
     * in init still being in place; true sets sectionsHidden.
     */
    fun setIsPopup(isPopup: Boolean) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).sectionsHidden = isPopup
    }
}
