package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.BookCategory
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import app.util.DeviceUtils
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region
import com.guardian.editions.R

/**
 * The panel that lists the choices of one publications filter (categories, countries, languages,
 * regions, sorts) over the screen. It starts hidden; whoever fills a section shows it. A tap
 * outside the panel hides it again. On tablets the panel drops in under the tapped control
 * ([isExpanded]); on phones it fills the width and slides up.
 */
class PublicationsFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onRegionSelected(region: Region)
        fun onCategorySelected(category: Category, filter: NewspaperFilter?)
        fun onCountrySelected(country: CountryItem, filter: NewspaperFilter)
        fun onLanguageSelected(language: Language, filter: NewspaperFilter)
        fun onSortSelected(category: BookCategory, filter: NewspaperFilter)
        /** The filter control was tapped. */
        fun onFilterClick()
        fun onFilterClicked() {
            onFilterClick()
        }
    }

    @set:JvmName("assignListener")
    var listener: Listener? = null

    /** The panel holding the section title and its list; positioned by the caller in expanded mode. */
    var container: View? = null
        private set

    private val titleView: TextView
    private val itemsView: RecyclerView

    init {
        visibility = View.GONE
        setBackgroundColor(Color.argb(0x66, 0, 0, 0))
        setOnClickListener { hide() }

        titleView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            val padding = DeviceUtils.dp(16)
            setPadding(padding, padding, padding, DeviceUtils.dp(8))
        }
        itemsView = RecyclerView(context).apply {
            id = R.id.publications_filter_items_view
            layoutManager = LinearLayoutManager(context)
        }
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(titleView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(itemsView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        val panelParams = if (isExpanded()) {
            LayoutParams(DeviceUtils.dp(360), LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        }
        addView(panel, panelParams)
        container = panel
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Tablets show the panel under the tapped control; phones at the bottom of the screen. */
    fun isExpanded(): Boolean = DeviceUtils.isTablet()

    /**
     * Starts a section: sets its [title] and puts [decoration] (or none) on the list. The caller
     * then sets the list's adapter and shows the panel.
     */
    fun showSection(title: String?, decoration: RecyclerView.ItemDecoration?) {
        titleView.text = title
        while (itemsView.itemDecorationCount > 0) {
            itemsView.removeItemDecorationAt(0)
        }
        if (decoration != null) {
            itemsView.addItemDecoration(decoration)
        }
        itemsView.scrollToPosition(0)
    }

    fun hide() {
        visibility = View.GONE
    }
}
