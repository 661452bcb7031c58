package app.glide.rxurl

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class RxUrlModelLoader : ModelLoader<RxUrlLoadModel, InputStream> {

  /**
   * Returns a LoadData to fetch the data the given model represents.
   */
  override fun buildLoadData(
    model: RxUrlLoadModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
    // The cache key is objectKey alone, so two models with the same key share cached data even if
    // their sources differ.
    return ModelLoader.LoadData(ObjectKey(model.objectKey),
                                RxUrlDataFetcher(model))
  }

  /**
   * Returns true if this ModelLoader will be able to load data from the given model; every
   * model is accepted.
   *
   * @param model The model that may be able to be loaded.
   */
  override fun handles(model: RxUrlLoadModel) = true
}
