package app.cobrandingdata

import app.branding.DalraVanConfig
import app.branding.NotificationTitles
import tx.d_2

/**
 * Source of the co-branding (DalraVan) banner configuration and its notification titles; each
 * fetch gives a flow of results, a failure carried as a failed Result.
 */
interface DalraVanConfigurationRepository {
    suspend fun fetchDalraVanConfiguration(): d_2<Result<DalraVanConfig>>

    suspend fun fetchDalraVanOptions(): d_2<Result<NotificationTitles>>
}
