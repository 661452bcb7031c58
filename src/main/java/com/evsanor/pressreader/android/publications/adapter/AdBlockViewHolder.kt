package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.autodownload.NewspaperItemBase
import app.pagerender.PageCache
import app.catalog4.CatalogRepository
import app.extensions.LayoutInflaters
import app.library2.BookOpener
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.guardian.editions.R

/**
 * Base adapter of the publication hub lists: publication rows are drawn as thumbnails built by
 * [buildThumbnailModel], and a loader row as the loading cell.
 */
abstract class AdBlockViewHolder(
    val baseUrl: String,
    val thumbnailSize: Point,
    val showDownloadedStatus: Boolean,
    val subscription: lt.a_2,
    val filterMode: NewspaperFilter.FilterMode,
    val openBookHelper: BookOpener,
    val bookRepository: CatalogRepository
) : ListAdapter<HubItemView<*>, AdBlockViewHolder.HubViewHolder>(DIFF_CALLBACK) {

    /** Free titles are marked when the list shows the free ones. */
    val freeEnabled: Boolean
        get() = filterMode == NewspaperFilter.Mode.Free

    /** Whether thumbnails show their download state. */
    val enableSmart: Boolean
        get() = showDownloadedStatus

    open class HubViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Shows [items]; null empties the list. */
    fun setItems(items: List<HubItemView<*>>?) = submitList(items)

    public override fun getItem(position: Int): HubItemView<*> = super.getItem(position)

    override fun getItemViewType(position: Int): Int = getItem(position).type

    open fun createThumbnailView(parent: ViewGroup): ThumbnailView = ThumbnailView(parent.context, null)

    /** The thumbnail of [newspaper], sized to [thumbnailSize]. */
    open fun buildThumbnailModel(newspaper: Issue): NewspaperItemBase = PageCache(
        newspaper, subscription, baseUrl, thumbnailSize.x, thumbnailSize.y,
        freeEnabled, false, enableSmart
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder = when (viewType) {
        TYPE_LOADING -> HubViewHolder(LayoutInflaters.from(parent).inflate(R.layout.pr_loading_cell, parent, false))
        else -> HubViewHolder(createThumbnailView(parent))
    }

    override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        val item = getItem(position)
        if (item is HubItemView.Publication) {
            (holder.itemView as ThumbnailView).bind(buildThumbnailModel(item.firstItem().newspaper))
        }
    }

    override fun onViewRecycled(holder: HubViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? ThumbnailView)?.recycle()
    }

    companion object {
        private const val TYPE_LOADING = 16

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                oldItem.equalsByIds(newItem)

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                oldItem.equalsByIds(newItem)
        }
    }
}
