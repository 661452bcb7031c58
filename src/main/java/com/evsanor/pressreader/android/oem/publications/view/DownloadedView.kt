package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.CatalogItem
import app.mylibrary.MyLibraryViewModel
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * The OEM library's downloaded items: the library grid of [com.evsanor.pressreader.android.mylibrary.DownloadedView],
 * whose view model fills an [Adapter] with its items.
 */
class DownloadedView(context: Context, attrs: AttributeSet?) :
    com.evsanor.pressreader.android.mylibrary.DownloadedView(context, attrs) {

    /** One library cell per item ([MyLibraryListItemView], the view of the [app.autodownload.MyLibraryThumbnail] that each cell's [ThumbnailBinder] binds). */
    class Adapter(private val model: MyLibraryViewModel) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /** The subscriptions of the thumbnails shown, dropped with the view. */
        val subscription = lt.a_2()

        private var items: List<CatalogItem> = emptyList()

        fun setItems(items: List<CatalogItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(MyLibraryListItemView(parent.context, null))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            ThumbnailBinder(holder, position, this).invoke(model, items)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            holder.thumbnailView.unbind()
        }

        class ViewHolder(val thumbnailView: ThumbnailView) : RecyclerView.ViewHolder(thumbnailView)
    }
}
