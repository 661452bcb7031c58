package pdf

import ep.odyssey.PdfDocument

/** Hands out the PDF document that holds a page of the issue, where one is on the device. */
interface PdfPageProvider {
    fun hasPage(page: Int): Boolean

    fun getPage(page: Int): PdfDocument?
}
