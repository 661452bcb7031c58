/*
 * Glide model loader that accepts every PdfImageLoaderModel. It keys each load by the image's
 * articleId and hands the model and requested size to PdfImageFetcher.
 */
package pdf.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class PdfImageModelLoader : ModelLoader<PdfImageLoaderModel, Any> {
    override fun handles(model: PdfImageLoaderModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: PdfImageLoaderModel,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<Any> {
        return ModelLoader.LoadData(
            ObjectKey(model.image.articleId),
            PdfImageFetcher(model, width, height)
        )
    }
}
