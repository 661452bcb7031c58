/*
 * Styles a book's author line from every constructor, giving it the author title appearance,
 * colorOnSecondary text, a trailing next icon in the same color, and centered gravity.
 */
package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.guardian.editions.R

class BookAuthorTextView : AppCompatTextView {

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

    /**
     * Runs after super in all three constructors, so it overrides what XML attributes set;
     * setTextColor follows setTextAppearance so this color wins over any color in the style.
     */
    fun applyStyle() {
        setTextAppearance(R.style.BookDetails_Author_Title)
        setTextColor(m3.b_2.d_2.a(context, R.color.colorOnSecondary))

        setCompoundDrawablesWithIntrinsicBounds(null, null,
            m3.b_2.c_2.b(context, R.drawable.ic_book_details_next)?.also {
                q3.b_2.g(it, m3.b_2.d_2.a(context, R.color.colorOnSecondary))
            }, null)
        compoundDrawablePadding =
            context.resources.getDimensionPixelOffset(R.dimen.book_details_author_compound_drawable_padding)
        gravity = Gravity.CENTER
    }
}
