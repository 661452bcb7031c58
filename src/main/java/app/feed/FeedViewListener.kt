package app.feed

import app.library3.Issue
import ep.odyssey.PdfDocument
import java.io.File
import pdf.PdfPageProvider

/**
 * The pages of a downloaded [issue] as the radio's page preview draws them: the issue's PDF file,
 * opened on first use. With [partial], pages of the parts downloaded so far count as well as the
 * whole file.
 */
class FeedViewListener(val issue: Issue, private val partial: Boolean) : PdfPageProvider {

    private val documents = pdf.FeedViewListener()

    /** True when the issue's PDF is on disk: its archive holds a first page to draw. */
    fun exists(): Boolean = issue.getArchiveFile().exists() && (getPage(1)?.getWidth(1) ?: 0f) > 0f

    override fun hasPage(page: Int): Boolean = getPage(page) != null

    override fun getPage(page: Int): PdfDocument? {
        synchronized(documents) {
            if (documents.document == null) {
                val file: File = issue.getArchiveFile()
                if (file.exists()) {
                    documents.document = PdfDocument(file)
                }
            }
        }
        return documents.getDocument(page, partial)
    }
}
