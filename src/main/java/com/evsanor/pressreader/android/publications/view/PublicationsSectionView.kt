package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.guardian.editions.R

/**
 * A horizontal carousel of publications: inflates [layoutId], lists the publications with the
 * adapter that [createAdapter] makes, and keeps its scroll state.
 */
abstract class PublicationsSectionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Disposables of the thumbnails shown; cleared when the view leaves the window. */
    val subscription = lt.a_2()

    open val layoutId: Int
        get() = R.layout.publications_viewpager2_nested_carousel_view

    val itemsRecycler: RecyclerView

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        itemsRecycler = findViewById(R.id.nested_publications_carousel)
        itemsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** The adapter of the carousel, for thumbnails of [pageSize] from [baseUrl]. */
    abstract fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationsAdapter

    /** The carousel's scroll state, to hand back to [setPublications]. */
    val recyclerState: Parcelable?
        get() = itemsRecycler.layoutManager?.onSaveInstanceState()

    /** Shows [publications] with a new adapter for [baseUrl], scrolled as [savedState] says. */
    fun setPublications(publications: List<HubItemView<*>>, baseUrl: String, savedState: Parcelable?) {
        val size = Point(
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        )
        val adapter = createAdapter(baseUrl, size, NewspaperFilter.Mode.All)
        adapter.setItems(publications)
        itemsRecycler.adapter = adapter
        if (savedState != null) {
            itemsRecycler.layoutManager?.onRestoreInstanceState(savedState)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }
}
