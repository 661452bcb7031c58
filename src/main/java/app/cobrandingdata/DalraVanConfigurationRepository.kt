package app.cobrandingdata

import app.branding.DalraVanConfig
import app.branding.NotificationTitles
import kotlinx.coroutines.flow.Flow

/**
 * Source of the co-branding (DalraVan) banner configuration and its notification titles; each
 * fetch gives a flow of results, a failure carried as a failed Result.
 */
interface DalraVanConfigurationRepository {
    suspend fun fetchDalraVanConfiguration(): Flow<Result<DalraVanConfig>>

    suspend fun fetchDalraVanOptions(): Flow<Result<NotificationTitles>>
}
