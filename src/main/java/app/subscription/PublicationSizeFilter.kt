/*
 * Fills in missing page sizes and derives currentIndex from each sized item's aspect ratio and
 * lastIndex, saving the result to user preferences. It then appends the items to allItems. When
 * the list has exactly one distinct cid and the library holds a stored book for the first
 * non-LibraryBookItem cid, that stored book is prepended unless some item's issue date is at or
 * after the stored book's date.
 */
package app.subscription

import app.library3.Issue
import app.library4.LibraryBookItem
import app.page.PageInfo
import app.di4.PressReaderApp

class PublicationSizeFilter(
    private val library: LibraryViewModel
) : Function1<List<Issue>, List<Issue>> {
    override fun invoke(items: List<Issue>): List<Issue> {
        for (newspaper in items) {
            // A width or height of 0 means the size is unknown. PageInfo.parse may supply both
            // values; a null result leaves them at 0.
            if (newspaper.height == 0 || newspaper.width == 0) {
                val pageInfo = PageInfo.parse(newspaper)
                if (pageInfo != null) {
                    newspaper.height = pageInfo.height
                    newspaper.width = pageInfo.width
                }
            }

            // Items still without a size are skipped, and once lastIndex and currentIndex are both
            // non-zero every item skips this step.
            if (newspaper.height == 0 || newspaper.width == 0 || library.lastIndex != 0 && library.currentIndex != 0) {
                continue
            }

            val ratio = newspaper.width.toFloat() / newspaper.height.toFloat()
            // For a width of 600 and a height of 800 the ratio is 0.75, so a lastIndex of 400
            // gives a currentIndex of 300.
            library.currentIndex = (ratio * library.lastIndex).toInt()

            val maxWidth: Double = 0 * 0.5
            if (library.currentIndex.toDouble() > maxWidth) {
                library.lastIndex = (maxWidth / library.currentIndex * library.lastIndex.toDouble()).toInt()
                library.currentIndex = maxWidth.toInt()
            }

            PressReaderApp.get().getUserSettings().preferences
                .edit().putInt("publications_last_calculated_height", library.currentIndex)
                .apply()
        }

        library.allItems.addAll(items)

        val uniqueItems = ArrayList<Issue>()

        // Keeps the first item for each cid, with all null cids counting as one. uniqueItems only
        // decides the single-cid case; callers get either the original list or that list with a
        // stored book prepended.
        val seenCids = HashSet<String?>()
        for (item in items) {
            if (seenCids.add(item.cid)) {
                uniqueItems.add(item)
            }
        }

        if (uniqueItems.size == 1) {
            // Uses the cid of the first entry that is not a LibraryBookItem; if there is no such
            // entry, no lookup happens and items is returned unchanged.
            val catalogItem = items.firstOrNull { it !is LibraryBookItem }?.cid

            val existingBook = catalogItem?.let { cid ->
                PressReaderApp.get().myLibrary.findByKey("book_id_$cid")
            }

            if (existingBook != null) {
                val pagedIssue = items.firstOrNull { item ->
                    val published = item.issueDate
                    val stored = existingBook.issueDate
                    // An item dated the same as or later than the stored book counts as current; a
                    // null date on either side never matches.
                    published != null && stored != null && published.time >= stored.time
                }

                if (pagedIssue != null) {
                    return items
                } else {
                    // No loaded item is at least as new, so the stored book is placed ahead of
                    // every loaded item.
                    val newItems = ArrayList<Issue>()
                    newItems.add(existingBook)
                    newItems.addAll(items)
                    return newItems.toList()
                }
            }

            return items
        }

        return items
    }
}
