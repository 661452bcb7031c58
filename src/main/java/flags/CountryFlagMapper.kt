package flags

import app.catalog3.CountryItem
import app.device.DeviceUtils
import app.di4.PressReaderApp
import java.util.concurrent.Callable

/**
 * Maps a country to the address of its flag image on the active service's server, in the size
 * bucket that fits the screen density.
 */
class CountryFlagMapper {

    /** The flag's address, read when the single is subscribed to. */
    fun map(country: CountryItem): jt.s_2<String> = wt.p_2(Callable {
        val service = PressReaderApp.getInstance().getServiceManager().getActiveService()
        val baseUrl = service?.getBaseUrl() ?: throw IllegalStateException("No active service")
        "$baseUrl/flags/countries/${sizeBucket()}/${country.isoCode}.png"
    })

    /** 96 for density 3 and up, 64 for 2 and up, 32 for density 1 or less on phones, else 48. */
    private fun sizeBucket(): Int {
        val density = DeviceUtils.density
        return when {
            density >= 3.0f -> 96
            density >= 2.0f -> 64
            density <= 1.0f && !DeviceUtils.isTablet() -> 32
            else -> 48
        }
    }
}
