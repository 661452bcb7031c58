/*
 * Turns a base URL into a country flag PNG URL, choosing the pixel size from screen density and
 * the tablet check.
 */
package app.image

import app.catalog3.CountryItem
import app.device.DeviceUtils
import network.NetworkClient

class FlagUrlBuilder(
    val owner: NetworkClient,
    val country: CountryItem
) : Function1<String, String> {

    override fun invoke(url: String): String {
        // Pick the flag image size bucket for the screen density
        val density = DeviceUtils.density
        val size = if (density >= 3.0f) {
            96
        } else if (density >= 2.0f) {
            64
        } else if (!(density > 1.0f) && !DeviceUtils.isTablet()) {
            32
        } else {
            48
        }
        return "${url}flags/countries/$size/${country.isoCode}.png"
    }
}
