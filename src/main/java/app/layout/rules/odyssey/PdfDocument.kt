package app.layout.rules.odyssey

import java.io.Closeable
import java.io.File

/**
 * An issue's PDF file opened for rendering pages; [document] is the open file.
 */
class PdfDocument(val document: ep.odyssey.PdfDocument) : Closeable {
    /** Opens the PDF [file]. */
    constructor(file: File) : this(ep.odyssey.PdfDocument(file))

    override fun close() = document.close()

    companion object {
        /** Whether this device can render PDF pages. */
        @JvmStatic
        fun isPDFSupported(): Boolean = ep.odyssey.PdfDocument.isPDFSupported()
    }
}
