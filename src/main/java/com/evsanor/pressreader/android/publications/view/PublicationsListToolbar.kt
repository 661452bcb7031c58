package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.banners.FilterItem
import app.banners.ViewMode
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import app.hub.PublicationsListViewModel
import app.publications.ui.CategoriesClickListener
import app.publications.ui.CountriesClickListener
import app.publications.ui.LanguagesClickListener
import app.publications.ui.ToolbarSortDateListener
import app.publications.ui.ToolbarSortRateListener
import app.publications.ui.ToolbarSortTitleListener
import app.authorization.TaggedClickListener
import app.hub.HubViewModelContract
import app.menu.MenuItem2
import app.reader.views.SafeListPopup
import app.reader.views.HubSource
import app.util.DeviceUtils
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.guardian.editions.R

/**
 * The bar of a publications list: a back button, the list's title and subtitle, the sort menu, a
 * button switching the list between grid and rows, and a row of filter buttons for the countries,
 * languages and categories of the titles listed. A tap on the title asks [detailsListener] for the
 * list's details; the back button goes to [onBackClickListener].
 */
class PublicationsListToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PublicationsToolbar(context, attrs) {

    /** Gets a tap on the list's title. */
    interface DetailsListener {
        fun onDetailsClick()

        /** The list's filter changed (a new sort was picked); the list is to show [filter]. */
        fun onFilterChanged(filter: NewspaperFilter)
    }

    var detailsListener: DetailsListener? = null

    var onBackClickListener: View.OnClickListener? = null

    /** The sort choices the sort button lists; the button shows while there are any. */
    val menuItems = ArrayList<MenuItem2>()

    /** The sort menu while it is open. */
    var popup: SafeListPopup? = null

    /** The sort menu while it is open (the same as [popup]). */
    val sortPopup: SafeListPopup?
        get() = popup

    /** The filter of the list, as last applied with [applyFilter]. */
    var filter: NewspaperFilter? = null
        private set

    /** Takes [filter] as the list's filter, after its sort was changed. */
    fun applyFilter(filter: NewspaperFilter) {
        this.filter = filter
    }

    private val sortButton = TextView(context)

    /** Gets the layout picked with the layout button. */
    var onLayoutModeSelected: ((ViewMode) -> Unit)? = null

    @get:JvmName("isSearchIconShown")
    @set:JvmName("assignSearchIconVisible")
    var searchIconVisible: Boolean = false
        set(value) {
            field = value
            setSearchIconVisible(value)
        }

    private val subtitleView = TextView(context)
    private var layoutMode = ViewMode.Grid

    /** The list's filter buttons (countries, languages, categories), each opening its choices in the filter panel. */
    private val filterButtons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        val size = DeviceUtils.dp(48)
        val back = ImageView(context).apply {
            setImageResource(R.drawable.ic_arrow_back_black_24dp)
            scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { onBackClickListener?.onClick(it) }
        }
        val layoutButton = TextView(context).apply {
            gravity = Gravity.CENTER
            text = ViewMode.List.name
            setOnClickListener {
                layoutMode = if (layoutMode == ViewMode.Grid) ViewMode.List else ViewMode.Grid
                text = (if (layoutMode == ViewMode.Grid) ViewMode.List else ViewMode.Grid).name
                onLayoutModeSelected?.invoke(layoutMode)
            }
        }
        sortButton.apply {
            gravity = Gravity.CENTER
            setText(R.string.sort)
            visibility = View.GONE
            setOnClickListener(TaggedClickListener(1, this@PublicationsListToolbar, this))
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(back, LinearLayout.LayoutParams(size, size))
            addView(subtitleView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(sortButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size))
            addView(layoutButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size))
        }
        subtitleView.visibility = View.GONE
        addView(row, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(filterButtons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        toolbarTitle.setOnClickListener { detailsListener?.onDetailsClick() }
    }

    override fun update(
        viewModel: HubViewModelContract,
        title: String?,
        subtitle: String?,
        countries: List<*>,
        languages: List<*>,
        categories: List<*>,
        filterItems: List<FilterItem>?,
        source: HubSource,
        sections: List<*>,
        promotions: List<com.evsanor.pressreader.android.publications.model.HubItemView<*>>,
        showAll: Boolean,
    ) {
        super.update(viewModel, title, subtitle, countries, languages, categories, filterItems, source, sections, promotions, showAll)
        subtitleView.text = subtitle ?: ""
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The filter the list was opened with (its searches narrow copies of it to one service).
        val filter = (viewModel as? PublicationsListViewModel)?.let { it.originalFilter ?: it.searchRepository.filter }
        filterButtons.removeAllViews()
        menuItems.clear()
        if (filter != null) {
            addFilterButton(R.string.countries_regions, countries, CountriesClickListener(filter, viewModel, countries.filterIsInstance<CountryItem>()))
            addFilterButton(R.string.languages, languages, LanguagesClickListener(filter, viewModel, languages.filterIsInstance<Language>()))
            addFilterButton(R.string.categories, categories, CategoriesClickListener(filter, viewModel, categories.filterIsInstance<Category>()))
            addSort(R.string.sort_rate, filter, NewspaperFilter.SortType.Rate, ToolbarSortRateListener(this, filter))
            addSort(R.string.sort_date, filter, NewspaperFilter.SortType.Date, ToolbarSortDateListener(this, filter))
            addSort(R.string.sort_title, filter, NewspaperFilter.SortType.Title, ToolbarSortTitleListener(this, filter))
        }
        filterButtons.visibility = if (filterButtons.childCount == 0) View.GONE else View.VISIBLE
        sortButton.visibility = if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A button named [label] that opens the list's [choices] (when it has any) through [onClick]. */
    private fun addFilterButton(label: Int, choices: List<*>, onClick: View.OnClickListener) {
        if (choices.none { it != null }) return
        filterButtons.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            setText(label)
            val padding = DeviceUtils.dp(12)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(onClick)
        })
    }

    /** A sort choice of the sort menu, checked when it is the [filter]'s sort. */
    private fun addSort(label: Int, filter: NewspaperFilter, sort: NewspaperFilter.SortType, listener: MenuItem2.PermissionListener) {
        menuItems.add(MenuItem2(0, context.getString(label), null, filter.sortType == sort, listener))
    }
}
