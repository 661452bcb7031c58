package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DeviceUtils
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R

/**
 * The app bar of the publications screens: a title row with the search icon, then the children
 * the layout puts in it (the search field, the tools icon, a web banner). The search icon opens
 * the inline search field. While the bar collapses the title can move by [titleOffsetX] and
 * [titleOffsetY].
 */
open class PublicationsToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    /** Gets the filter a search or a choice on the toolbar asks for. */
    interface Listener {
        fun onFilterChanged(filter: NewspaperFilter)
    }

    /** Gets the filter picked from the toolbar's filter buttons. */
    interface FilterListener {
        fun onFilterSelected(filter: NewspaperFilter)
    }

    @set:JvmName("assignListener")
    var listener: Listener? = null

    var filterListener: FilterListener? = null

    /** When set, the title keeps its place and size while the bar collapses. */
    var titleAnimationDisabled = false

    var titleOffsetX = 0f
    var titleOffsetY = 0f

    val toolbarTitle: TextView

    private val searchIcon: ImageView

    /** The web banner the layout may hold; null when it holds none. */
    val webViewBanner: KyMWebViewerLayout?
        get() = findViewById(R.id.webView)

    init {
        orientation = LinearLayout.VERTICAL
        val padding = DeviceUtils.dp(16)
        toolbarTitle = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setSingleLine()
        }
        searchIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_search)
            visibility = View.GONE
            setOnClickListener { openSearch() }
        }
        val titleRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(toolbarTitle, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(searchIcon, LinearLayout.LayoutParams(DeviceUtils.dp(48), DeviceUtils.dp(48)))
        }
        addView(titleRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isTitleShifted(): Boolean = titleOffsetY != 0f

    /** Shows the [title] of the list a screen shows; the other values are for bars showing more. */
    open fun update(
        viewModel: app.hub.HubViewModelContract,
        title: String?,
        subtitle: String?,
        countries: List<*>,
        languages: List<*>,
        categories: List<*>,
        filterItems: List<app.banners.FilterItem>?,
        source: app.reader.views.HubSource,
        sections: List<*>,
        promotions: List<com.evsanor.pressreader.android.publications.model.HubItemView<*>>,
        showAll: Boolean,
    ) {
        toolbarTitle.text = title ?: ""
    }

    fun setSearchIconVisible(visible: Boolean) {
        searchIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** True when some part of the bar scrolls away with the content below it. */
    fun hasScrollBehavior(): Boolean {
        for (i in 0 until childCount) {
            val params = getChildAt(i).layoutParams
            if (params is LayoutParams && params.scrollFlags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                return true
            }
        }
        return false
    }

    private fun openSearch() {
        findViewById<View>(R.id.search_container)?.visibility = View.VISIBLE
        findViewById<View>(R.id.search)?.let {
            it.visibility = View.VISIBLE
            it.requestFocus()
        }
    }
}
