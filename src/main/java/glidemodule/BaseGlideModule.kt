package glidemodule

import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.module.LibraryGlideModule

/**
 * Base of the app's Glide modules that teach Glide new kinds of models: each registers, in
 * registerComponents, the loader factory for its models.
 */
abstract class BaseGlideModule : LibraryGlideModule() {

    /** Registry.append under the short name the modules call it by: adds [factory] after the loaders already registered. */
    protected fun <Model, Data> Registry.a(
        modelClass: Class<Model>,
        dataClass: Class<Data>,
        factory: ModelLoaderFactory<Model, Data>
    ): Registry = append(modelClass, dataClass, factory)
}
