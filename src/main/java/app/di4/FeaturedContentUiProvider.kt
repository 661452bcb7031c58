/*
 * Creates a PublicationsSearchViewModel backed by the provided featured-content repository.
 */
package app.di4

import app.search.PublicationsSearchViewModel
import featured.data.FeaturedContentRepository
import injection.InstanceFactory
import javax.inject.Provider

class FeaturedContentUiProvider(
  val module: FeaturedContentModule,
  featuredContentRepositoryFactory: InstanceFactory<FeaturedContentRepository>,
) : InstanceFactory<PublicationsSearchViewModel> {
  val featuredContentRepositoryProvider: Provider<FeaturedContentRepository> = featuredContentRepositoryFactory

  override fun get(): PublicationsSearchViewModel {
    val featuredContentRepository = featuredContentRepositoryProvider.get()
    // The flag is read from the global AppContainer rather than through an injected provider, so
    // the container must already exist. When featured content is hidden, includeRecent is false.
    val hidden = AppContainer.getInstance()!!.appConfigurationInstance.featuredContent.hidden
    return PublicationsSearchViewModel(true, includeRecent = !hidden, featuredContentRepository = featuredContentRepository)
  }
}
