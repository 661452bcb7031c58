/*
 * Immutable branding values: gradient colors and angle, optional text color and logo, and banner
 * text.
 */
package app.branding2

data class DalraVanConfigurationItem(val colors: List<String>, val colorAngle: Int?, val textColor: String?, val logoSvg: String?, val bannerText: String)
