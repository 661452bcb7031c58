/*
 * a pairs d_2 built from the key's pageInfo with a PdfThumbnailFetcher for the requested width and
 * height; b accepts every PdfModelKey.
 */
package app.pdf

import a8.q_2
import p8.d_2
import u7.h_2
import java.io.InputStream

class PdfImageModelLoader : q_2<PdfModelKey, InputStream> {

    override fun a(model: PdfModelKey, width: Int, height: Int, options: h_2): q_2.a_2<InputStream> {
        return q_2.a_2(d_2(model.pageInfo), PdfThumbnailFetcher(model, width, height))
    }

    override fun b(pdfImageLoaderModel: PdfModelKey): Boolean = true
}
