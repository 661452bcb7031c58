package app.branding

/**
 * Colours, angle and text colour may be absent. The logo may be absent; banner text is required.
 */
data class DalraVanConfigurationEntity(
    val colors: List<String>?,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String?,
    val bannerText: String
)
