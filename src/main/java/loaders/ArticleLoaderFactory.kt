package loaders

import ct.d_2
import services.ServiceClientFactory

/** Builds the [ArticleLoader] over the service client. */
class ArticleLoaderFactory(private val serviceClientFactory: ServiceClientFactory) : d_2<ArticleLoader> {
    override fun get(): ArticleLoader = ArticleLoader(serviceClientFactory.get())
}
