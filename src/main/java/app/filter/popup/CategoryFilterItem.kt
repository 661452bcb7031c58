/*
 * Bundles a newspaper filter with book categories and an anchor view as a FilterItem.
 */
package app.filter.popup

import android.view.View
import app.book.BookCategory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CategoryFilterItem(val filter: NewspaperFilter, val categories: List<BookCategory>, val anchor: View) : FilterItem()
