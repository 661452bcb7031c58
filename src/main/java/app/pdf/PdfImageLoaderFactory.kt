/*
 * Each call to b returns a new PdfImageModelLoader and ignores the MultiModelLoaderFactory
 * argument.
 */
package app.pdf

import a8.q_2
import a8.r_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class PdfImageLoaderFactory : r_2<PdfModelKey, InputStream> {
    override fun b(multiFactory: MultiModelLoaderFactory): q_2<PdfModelKey, InputStream> {
        return PdfImageModelLoader()
    }
}
