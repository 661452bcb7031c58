package repository

/** What the settings screen asks about the user and the app to choose the sections it shows. */
interface SettingsRepository {
    fun isCarouselUser(): Boolean

    fun isVoyageUser(): Boolean

    fun isFreeUser(): Boolean

    fun supportsHotspot(): Boolean

    fun isDebugEnabled(): Boolean

    fun updateDebugEnabled(enabled: Boolean)
}
