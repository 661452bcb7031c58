/*
 * Styles a book's series line from every constructor with the author title appearance,
 * colorOnSecondary text, a trailing next icon, its own padding dimension and centered gravity.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.guardian.editions.R

class BookSeriesTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyStyle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyStyle()
    }

    fun applyStyle() {
        setTextAppearance(R.style.BookDetails_Author_Title)
        setTextColor(m3.b_2.d_2.a(context, R.color.colorOnSecondary))

        setCompoundDrawablesWithIntrinsicBounds(null, null,
            m3.b_2.c_2.b(context, R.drawable.ic_book_details_next)?.also {
                // The icon is tinted with book_details_series_compound_drawable rather than the
                // text color, so the arrow can differ in color from the label.
                q3.b_2.g(it, m3.b_2.d_2.a(context, R.color.book_details_series_compound_drawable))
            }, null)
        compoundDrawablePadding =
            context.resources.getDimensionPixelOffset(R.dimen.book_details_series_compound_drawable_padding)
        gravity = Gravity.CENTER
    }
}
