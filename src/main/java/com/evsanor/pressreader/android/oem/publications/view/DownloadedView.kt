package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.CatalogItem
import app.mylibrary.MyLibraryViewModel
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The OEM library's downloaded items: the library grid of [com.evsanor.pressreader.android.mylibrary.DownloadedView]
 * filled by an [Adapter] over the view model's items.
 */
class DownloadedView(context: Context, attrs: AttributeSet?) :
    com.evsanor.pressreader.android.mylibrary.DownloadedView(context, attrs) {

    /** Shows [model]'s library in the grid, its items as they are posted. */
    fun bind(model: MyLibraryViewModel) {
        setViewModel(model)
        val adapter = Adapter(model)
        recyclerView?.adapter = adapter
        itemSubscriptions.clear()
        itemSubscriptions.add(model.itemsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { items ->
            adapter.setItems(items.filterIsInstance<CatalogItem>())
        })
    }

    private val itemSubscriptions = CompositeDisposable()

    override fun onDetachedFromWindow() {
        itemSubscriptions.clear()
        (recyclerView?.adapter as? Adapter)?.subscription?.d()
        super.onDetachedFromWindow()
    }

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
