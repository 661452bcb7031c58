/*
 * Loads the co-branding options and stores each mapped result on the view model as the featured-by
 * hotspot. Each options emission then switches to the hotspot featured-publications flow and from
 * there to the featured-resource flow, whose callback rebuilds the hub items. invoke suspends
 * until the whole chain completes.
 */
package app.hub

import app.branding.DalraVanOption
import app.branding2.HotSpotFeaturedByItem
import app.flow.mapResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

// Loads the featured-by hotspot section; the featured resource callback rebuilds the hub items
internal class HotSpotSectionLoader(
    private val viewModel: PublicationsHubViewModel,
) {

    suspend operator fun invoke() {
        viewModel.dalraVanUseCases
            .fetchDalraVanOptions()
            .mapResult { it.toHotSpotFeaturedByItem() }
            .onEach { result ->
                viewModel.featuredByHotSpot = result
            }
            .flatMapLatest {
                // The options value is ignored here. Each new options emission cancels the
                // previous publications and resource subscriptions and starts them again.
                viewModel.featuredContentRepository
                    .getHotSpotFeaturedPublications()
                    .flatMapLatest {
                        viewModel.featuredContentRepository.getFeaturedResource {
                            viewModel.buildHubItems()
                        }
                    }
            }
            .collect()
    }

    /**
     * Copies the four sponsor fields one to one into the display item.
     */
    private fun DalraVanOption.toHotSpotFeaturedByItem() = HotSpotFeaturedByItem(
        broughtBy = broughtBy,
        complimentaryAccess = complimentaryAccess,
        featuredCarouselTitle = featuredCarouselTitle,
        sponsorBy = sponsorBy,
    )
}
