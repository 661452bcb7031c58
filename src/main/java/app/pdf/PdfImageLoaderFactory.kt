package app.pdf

import a8.q_2
import a8.r_2
import a8.u_2
import java.io.InputStream

class PdfImageLoaderFactory : r_2<PdfModelKey, InputStream> {
    /**
     * Each call returns a new PdfImageModelLoader.
     */
    override fun b(multiFactory: u_2): q_2<PdfModelKey, InputStream> {
        return PdfImageModelLoader()
    }
}
