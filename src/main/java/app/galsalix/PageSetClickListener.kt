/*
 * Opens the newspaper behind a page set. The first item's title, parsed date and sort order go
 * into a NewspaperInfo, which is handed to the callbacks.
 */
package app.galsalix

import android.view.View
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import homefeed.HomeFeedCallbacks
import no.PageSet
import no.PageSetItem
import xz.Logger

public class PageSetClickListener(
	private val pageSet: PageSet,
	private val listener: HomeFeedCallbacks
) : View.OnClickListener {
	override fun onClick(v: View?) {
		// If the item list is empty, the first item is not a PageSetItem, or the date fails to
		// parse, the exception is logged and the tap does nothing.
		try {
			val pageSetItem: PageSetItem = pageSet.items.get(0) as PageSetItem
			val newspaperInfo: NewspaperInfo = NewspaperInfo()
			newspaperInfo.title = pageSetItem.title
			newspaperInfo.date = PageSetItem.DATE_FORMAT.parse(pageSetItem.dateText)
			newspaperInfo.sortOrder = pageSetItem.sortOrder
			listener.onNewspaperSelected(newspaperInfo)
		} catch (e: Exception) {
			Logger.instance.logException(e)
		}
	}
}
