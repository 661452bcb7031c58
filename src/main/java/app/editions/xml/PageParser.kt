/*
 * For each matched page start element, builds one IssuePage from the element's attributes and adds
 * it to the shared EntryList. The list is created on first use, and PageDbWriter stores its
 * contents when the element ends.
 */
package app.editions.xml

import android.sax.StartElementListener
import app.article.IssueLayout
import app.article.IssuePage
import app.article.LayoutRect
import org.xml.sax.Attributes

class PageParser(val pageList: EntryList, val item: IssueLayout) : StartElementListener {
    override fun start(attributes: Attributes) {
        if (pageList.entries == null) {
            pageList.entries = ArrayList<IssuePage>()
        }
        val page = IssuePage()
        page.layout = item
        page.pageIndex = attributes.getValue("PageNumber").toInt()
        page.label = attributes.getValue("PageName")
        page.section = attributes.getValue("Section")
        // Width and height become a rect at origin 0,0; for example, W=800 and H=1200 pass "0 0
        // 800 1200" to LayoutRect.parse.
        page.rect = LayoutRect.parse("0 0 " + attributes.getValue("W") + " " + attributes.getValue("H"))
        // ZoomScales is a comma-separated list of integers, so "1,2,4" yields [1, 2, 4]; a
        // non-integer item throws NumberFormatException.
        val scalesStr = attributes.getValue("ZoomScales")
        val l = scalesStr.split(",")
        page.pageNumbers = IntArray(l.size)
        for (i in l.indices) {
            page.pageNumbers[i] = Integer.parseInt(l[i])
        }
        pageList.entries?.add(page)
    }
}
