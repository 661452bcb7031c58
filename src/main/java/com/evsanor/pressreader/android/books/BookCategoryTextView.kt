/*
 * Styles a book's genre chip from every constructor with dimension-based padding, a genre
 * background drawable and the genre text appearance.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.guardian.editions.R

class BookCategoryTextView : AppCompatTextView {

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
        // The horizontal offset goes to left and right and the vertical one to top and bottom, so
        // offsets of 12 and 4 give padding (12, 4, 12, 4).
        context.resources.getDimensionPixelOffset(R.dimen.book_details_genre_horizontal_padding)
            .let { horisontalPadding->
                context.resources.getDimensionPixelOffset(R.dimen.book_details_genre_vertical_padding).let {
                    setPadding(horisontalPadding, it, horisontalPadding, it)
                }
            }

        background = m3.b_2.c_2.b(context, R.drawable.background_book_details_genre)
        setTextAppearance(R.style.BookDetails_Genre_Title)
    }
}
