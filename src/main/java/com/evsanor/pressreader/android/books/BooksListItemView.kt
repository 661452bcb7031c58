/*
 * Builds one section of a books catalog by inflating view_books_catalog_item into this
 * LinearLayout. Each of the three constructors repeats the same steps: it restyles the section
 * name, turns off nested scrolling on the books row and keeps that row in booksRowView.
 * getRecyclerState then reads the row's recycler state through that kept reference. Any change to
 * the setup has to be made in all three constructors.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.dalravan.presentation.DalraVanBannerView
import com.evsanor.pressreader.android.publications.view.BooksRowView

class BooksListItemView : LinearLayout {

    var listener: BooksListItemListener?
        get() = null
        set(value) {}

    /**
     * Assigned in every constructor, and the only inflated child kept after construction.
     */
    val booksRowView: BooksRowView

    /**
     * Recomputed from resources on every read; Point takes width first, so cell_width becomes x
     * and cell_height becomes y.
     */
    private val thumbnailSizePoint: Point
        get() {
            val height =
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            val width =
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
            return Point(width, height)
        }

    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search those new children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_books_catalog_item, this)

        view.findViewById<View>(R.id.books_header)
        val sectionName = view.findViewById<TextView>(R.id.section_name)
        // The typeface is cleared first, then the AppCompat Title appearance is applied on top of
        // it.
        sectionName.typeface = null
        sectionName.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        val seeAll = view.findViewById<TextView>(R.id.see_all)

        // With nested scrolling off, the row's scrolling does not dispatch nested-scroll events to
        // an enclosing scrolling parent.
        booksRowView = view.findViewById<BooksRowView>(R.id.books_row_view)
            .apply {
                isNestedScrollingEnabled = false
            }

        val dalraVanBannerView =
            view.findViewById<DalraVanBannerView>(
                R.id.dalraVanBannerView
            )
    }

    /**
     * Same setup as the one-argument constructor, with XML attributes passed to LinearLayout
     * first.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_books_catalog_item, this)

        view.findViewById<View>(R.id.books_header)
        val sectionName = view.findViewById<TextView>(R.id.section_name)
        sectionName.typeface = null
        sectionName.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        val seeAll = view.findViewById<TextView>(R.id.see_all)

        booksRowView = view.findViewById<BooksRowView>(R.id.books_row_view)
            .apply {
                isNestedScrollingEnabled = false
            }

        val dalraVanBannerView =
            view.findViewById<DalraVanBannerView>(
                R.id.dalraVanBannerView
            )
    }

    /**
     * Same setup again, with the default style attribute also passed to LinearLayout.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_books_catalog_item, this)

        view.findViewById<View>(R.id.books_header)
        val sectionName = view.findViewById<TextView>(R.id.section_name)
        sectionName.typeface = null
        sectionName.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        val seeAll = view.findViewById<TextView>(R.id.see_all)

        booksRowView = view.findViewById<BooksRowView>(R.id.books_row_view)
            .apply {
                isNestedScrollingEnabled = false
            }

        val dalraVanBannerView =
            view.findViewById<DalraVanBannerView>(R.id.dalraVanBannerView)
    }

    /**
     * Delegates to booksRowView, which every constructor sets, so this can be called on any
     * constructed instance.
     */
    fun getRecyclerState(): Parcelable =
        booksRowView.recyclerState

    interface BooksListItemListener

}
