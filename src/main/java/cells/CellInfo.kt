package cells

import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * One row of a cell list: its view type (1 a catalog item, 2 a header) and a key that tells rows
 * of the same type apart.
 */
sealed class CellInfo(val viewType: Int, val key: String?) {

    /** A catalog item, keyed by its cid when it is an issue. */
    data class CatalogCellInfo(val catalogItem: Any) : CellInfo(1, (catalogItem as? Issue)?.cid)

    /** A section header, keyed by its title. */
    data class Header(val title: String?) : CellInfo(2, title)
}
