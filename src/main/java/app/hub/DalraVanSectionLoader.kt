/*
 * Streams the co-branding configuration from the view model's use cases and converts each
 * successful payload into a display item. For each result it switches to the main dispatcher,
 * stores the result on the view model and then rebuilds the hub items.
 */
package app.hub

import app.branding.DalraVanConfig
import app.branding2.DalraVanConfigurationItem
import app.flow.mapResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

// Loads the co-branding configuration and rebuilds the hub items on the main thread for each update
internal class DalraVanSectionLoader(
    private val viewModel: PublicationsHubViewModel,
) {

    suspend operator fun invoke() {
        // collectLatest cancels an update still in progress when a newer configuration arrives, so
        // later results take over from earlier ones.
        viewModel.dalraVanUseCases
            .fetchDalraVanConfiguration()
            .mapResult { it.toDalraVanConfigurationItem() }
            .collectLatest { result ->
                withContext(Dispatchers.Main) {
                    viewModel.dalraVanResult = result
                    viewModel.buildHubItems()
                }
            }
    }

    /**
     * Null colors become an empty list, and the other fields copy across unchanged.
     */
    private fun DalraVanConfig.toDalraVanConfigurationItem() =
        DalraVanConfigurationItem(
            colors = colors ?: listOf(),
            colorAngle = colorAngle,
            textColor = textColor,
            logoSvg = logoSvg,
            bannerText = bannerText,
        )
}
