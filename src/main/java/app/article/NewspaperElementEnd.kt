package app.article

import android.sax.EndElementListener
import app.editions.xml.EditionParser
import java.io.File

/**
 * End of the issue element of layout.xml: the pages read so far become the layout's pages, in
 * page order. When nothing was read the layout keeps no pages, so the stored page rows are used
 * instead. [hasContentDirectory] and [contentDirectory] tell where the issue's media regions are
 * kept; with a media folder they were not read from the layout.
 */
class NewspaperElementEnd(
    private val layout: IssueLayout,
    private val parser: EditionParser,
    private val hasContentDirectory: Boolean,
    private val contentDirectory: File
) : EndElementListener {

    @Suppress("UNCHECKED_CAST")
    override fun end() {
        val pages = parser.pages as? List<IssuePage> ?: return
        if (pages.isEmpty()) return
        layout.pages = pages.sortedBy { it.pageIndex }.toMutableList()
    }
}
