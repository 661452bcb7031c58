package com.evsanor.pressreader.android.publications.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.Book
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Grid of book search results: one cell per book with its cover and title. A tap on a cell and
 * the binding of each position (how far the list has been scrolled) are reported to [listener].
 */
class BooksAdapter(private val listener: Listener) : RecyclerView.Adapter<BooksAdapter.BookHolder>() {

    /** Receives the taps on books and the scroll position of the grid. */
    interface Listener {
        fun onBooksClick(book: Book)

        fun onScrolled(lastVisibleItem: Int, itemCount: Int)
    }

    private var items: List<HubItem.SingleBook> = emptyList()

    /** Shows [items]; null empties the grid. */
    fun setItems(items: List<HubItem.SingleBook>?) {
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
        val context = parent.context
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val cover = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val title = TextView(context).apply { maxLines = 2 }
        cell.addView(cover, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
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
        holder.itemView.setOnClickListener { listener.onBooksClick(book) }
        listener.onScrolled(position, itemCount)
    }

    override fun onViewRecycled(holder: BookHolder) {
        holder.itemView.setOnClickListener(null)
        Glide.with(holder.cover).clear(holder.cover)
    }

    /** A book cell: its cover and title views. */
    class BookHolder(view: LinearLayout, val cover: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)
}
