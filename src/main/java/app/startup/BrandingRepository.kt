package app.startup

/**
 * Hands out the app's branding settings from its configuration.
 */
class BrandingRepository(val configuration: AppConfiguration) {
    val branding: AppConfiguration.Branding
        get() = configuration.branding
}
