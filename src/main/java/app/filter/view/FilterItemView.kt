/*
 * Shows a catalog item through NewspaperItemBase, handing the item, disposables, title, sizes and
 * filter mode unchanged to the base constructor.
 */
package app.filter.view

import android.content.Context
import android.view.View
import app.autodownload.NewspaperItemBase
import app.core.CatalogItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import lt.a_2

class FilterItemView(item: CatalogItem, disposables: a_2, title: String,
                     thumbnailSize: Int, pageWidth: Int, filterMode: NewspaperFilter.Mode)
    : NewspaperItemBase(item, disposables, title, thumbnailSize, pageWidth, filterMode) {

    /**
     * The override is a no-op, so the selected flag has no effect at this level.
     */
    override fun bind(context: Context, view: View, selected: Boolean) {
        // Nothing to bind for this item
    }
}
