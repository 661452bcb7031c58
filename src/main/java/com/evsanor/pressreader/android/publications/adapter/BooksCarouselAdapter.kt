package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.Book
import app.catalog4.CatalogRepository
import app.library2.BookOpener
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.publications.model.HubItem
import rx.DisposableBag

/**
 * A horizontal carousel of books: covers of [thumbnailSize] with their titles. Taps go to
 * [listener], which also learns the size each cover was laid out at.
 */
class BooksCarouselAdapter(
    private val thumbnailSize: Point,
    private val listener: Listener,
    val subscriptions: DisposableBag,
    val openBookHelper: BookOpener,
    val booksRepository: CatalogRepository
) : RecyclerView.Adapter<BooksCarouselAdapter.BookHolder>() {

    /** Receives the taps on books and the measured cover size. */
    interface Listener {
        fun onBookClick(book: Book)

        fun onCoverMeasured(coverWidth: Int, coverHeight: Int)
    }

    private var items: List<HubItem.SingleBook> = emptyList()

    /** Shows [items]; null empties the carousel. */
    fun setItems(items: List<HubItem.SingleBook>?) {
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
        val context = parent.context
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(thumbnailSize.x, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val title = TextView(context).apply { maxLines = 2 }
        cell.addView(cover, LinearLayout.LayoutParams(thumbnailSize.x, thumbnailSize.y))
        cell.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return BookHolder(cell, cover, title)
    }

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val book = items[position].book
        holder.title.text = book.title
        val url = book.previewUrl
        if (url == null) {
            Glide.with(holder.cover).clear(holder.cover)
        } else {
            Glide.with(holder.cover).load(url).into(holder.cover)
        }
        holder.cover.post { listener.onCoverMeasured(holder.cover.width, holder.cover.height) }
        holder.itemView.setOnClickListener { listener.onBookClick(book) }
    }

    override fun onViewRecycled(holder: BookHolder) {
        holder.itemView.setOnClickListener(null)
        Glide.with(holder.cover).clear(holder.cover)
    }

    /** A book cell: its cover and title views. */
    class BookHolder(view: LinearLayout, val cover: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)
}
