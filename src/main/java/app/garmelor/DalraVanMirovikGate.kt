/*
 * Guards the DalraVan configuration and options fetches behind the mirovik controller's
 * scanEnabled flag. When the flag is on, it delegates to the repository; when it is off, it hands
 * a failed Result carrying HotSpotNotEnabledException to f_2. Instances are built by
 * DalraVanDependencyProvider kind 0.
 */
package app.garmelor

import app.branding.DalraVanConfig
import app.branding.NotificationTitles
import app.cobrandingdata.DalraVanConfigurationRepository
import app.mirovik.HotspotManager
import com.evsanor.pressreader.android.core.dalravan.domain.exception.HotSpotNotEnabledException
import kotlinx.coroutines.flow.Flow
import tx.f_2

class DalraVanMirovikGate(
    private val dalraVanConfigurationRepository: DalraVanConfigurationRepository,
    private val mirovikController: HotspotManager
) {
    /**
     * Reaches the repository only while mirovik scanning is enabled; otherwise it returns a failed
     * Result carrying HotSpotNotEnabledException instead of throwing.
     */
    suspend fun fetchDalraVanConfiguration(): Flow<Result<DalraVanConfig>> {
        return if (mirovikController.scanEnabled) {
            dalraVanConfigurationRepository.fetchDalraVanConfiguration()
        } else {
            f_2(Result.failure(HotSpotNotEnabledException()))
        }
    }

    /**
     * Same gate as fetchDalraVanConfiguration, applied to notification titles; scanEnabled is read
     * on every call, so a change takes effect on the next fetch.
     */
    suspend fun fetchDalraVanOptions(): Flow<Result<NotificationTitles>> {
        return if (mirovikController.scanEnabled) {
            dalraVanConfigurationRepository.fetchDalraVanOptions()
        } else {
            f_2(Result.failure(HotSpotNotEnabledException()))
        }
    }

}
