/*
 * Fetches the DalraVan branding configuration and copies it into the view model's UI state. load
 * starts the fetch, and the collector receives its Result. The collector ignores failures and
 * switches to the main dispatcher. There the applier builds a configuration item and writes it
 * into a copy of the current state.
 */
package app.order

import app.branding.DalraVanConfig
import app.branding2.DalraVanConfigurationItem
import com.google.android.gms.internal.play_billing.d
import com.evsanor.pressreader.android.ui.NewOrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DalraVanBannerLoader(private val viewModel: NewOrderViewModel) {

    suspend fun load() {
        // The fetch result reaches DalraVanBannerCollector.
        viewModel.dalraVanGate.fetchDalraVanConfiguration().d(
            DalraVanBannerCollector(viewModel)
        )
    }

    class DalraVanBannerCollector(
        private val viewModel: NewOrderViewModel
    ) : suspend (Result<DalraVanConfig>) -> Unit {

        override suspend fun invoke(result: Result<DalraVanConfig>) {
            // A failed fetch gives null here, so the UI state is left unchanged.
            result.getOrNull()?.let { config ->

                withContext(Dispatchers.Main) {
                    DalraVanBannerApplier(viewModel, config).update()
                }
            }
        }

        class DalraVanBannerApplier(private val viewModel: NewOrderViewModel, private val config: DalraVanConfig) {

            fun update() {
                // Capture current UI state - needed for copy method
                val currentState = viewModel.uiState.value
                // Null colors become an empty list, while the other fields pass through as given,
                // nulls included.
                val item = DalraVanConfigurationItem(
                    colors = config.colors ?: listOf(),
                    colorAngle = config.colorAngle,
                    textColor = config.textColor,
                    logoSvg = config.logoSvg,
                    bannerText = config.bannerText
                )
                viewModel.updateState(
                    currentState.copy(dalraVanConfigurationItem = item)
                )
            }
        }
    }
}
