/*
 * Hosts the search suggestion list. On creation it inflates its layout, clears any item
 * decorations and picks a layout manager: a two-column grid with a span lookup on tablets, or a
 * single vertical list elsewhere. clickedListener is a public slot for the selection and dismissal
 * callbacks, and the view disposes its subscriptions when detached from the window.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guardian.editions.R
import reactive.DisposableGroup
import util.DeviceUtils
import app.publications.ui.SuggestionSpanSizeLookup

class SearchSuggestionsView : FrameLayout {

    interface SuggestionClickListener {
        fun onSuggestionSelected(suggestion: String, wasSubmitted: Boolean)
        fun onDismiss()
    }

    companion object {
        /**
         * Number of columns in the tablet grid.
         */
        private const val DEFAULT_COLUMN_COUNT = 2
    }

    /**
     * Disposed in onDetachedFromWindow.
     */
    private val disposables = DisposableGroup()

    lateinit var itemsRecycler: RecyclerView

    var clickedListener: SuggestionClickListener? = null

    /**
     * Full constructor; the two shorter ones delegate here with a defStyleAttr of 0 and, for the
     * context-only one, null attributes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)?.run {
            itemsRecycler = findViewById(R.id.search_suggestions_items_view)
        }

        // Cleanup list recycler
        while (itemsRecycler.itemDecorationCount > 0) itemsRecycler.removeItemDecorationAt(0)

        // The tablet check runs once at construction, so the chosen layout manager stays in place
        // even if that answer would later differ.
        itemsRecycler.layoutManager = if (DeviceUtils.isTablet()) {
             GridLayoutManager(context, DEFAULT_COLUMN_COUNT).apply {
                       spanSizeLookup = SuggestionSpanSizeLookup(this@SearchSuggestionsView)
                }
        } else {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Disposing on detach stops subscriptions from outliving the view's time on screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }
}
