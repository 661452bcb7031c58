/*
 * Supplies Glide with a loader that turns an RxUrlLoadModel into an InputStream. Each build call
 * makes a new RxUrlModelLoader without using the multi-model factory.
 */
package app.glide.rxurl

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class RxUrlModelLoaderFactory : ModelLoaderFactory<RxUrlLoadModel, InputStream> {

  override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RxUrlLoadModel, InputStream> {
    return RxUrlModelLoader()
  }

  // Nothing to release
  override fun teardown() {
  }
}
