package keys

import mylibrary.MyLibraryItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the issue id of a library item: its title's cid followed by its issue date as yyyyMMdd,
 * or the cid alone when the item has no date (a book).
 */
object IssueKeys {
    @JvmStatic
    fun create(item: MyLibraryItem): String {
        val date = item.issueDate ?: return item.cid
        return item.cid + SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
    }
}
