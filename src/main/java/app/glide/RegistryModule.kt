/*
 * Glide calls registerComponents with its Registry. The method passes three model classes,
 * PdfImageLoaderModel, PdfModelKey and RxUrlLoadModel, each with InputStream as the data class, to
 * registry.a along with a factory object.
 */
package app.glide

import android.content.Context
import app.glide.rxurl.RxUrlLoadModel
import app.glide.rxurl.RxUrlModelLoaderFactory
import app.pdf.PdfImageLoaderFactory
import app.pdf.PdfModelKey
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.google.android.gms.internal.play_billing.b4_2
import glidemodule.BaseGlideModule
import pdf.image.PdfImageLoaderModel
import java.io.InputStream

class RegistryModule : BaseGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        registry.a(
            PdfImageLoaderModel::class.java,
            InputStream::class.java,
            b4_2()
        )

        // Pairs PdfModelKey with a new PdfImageLoaderFactory instance.
        registry.a(
            PdfModelKey::class.java,
            InputStream::class.java,
            PdfImageLoaderFactory()
        )

        // Pairs RxUrlLoadModel with a new RxUrlModelLoaderFactory instance.
        registry.a(
            RxUrlLoadModel::class.java,
            InputStream::class.java,
            RxUrlModelLoaderFactory()
        )
    }

}
