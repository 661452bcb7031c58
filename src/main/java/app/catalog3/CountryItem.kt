package app.catalog3

import java.util.Locale

/**
 * A country of the catalog: its ISO code, display name and number of publications. Without a
 * name, the name is the country's display name for the ISO code (empty when the code is unknown).
 */
class CountryItem(
    @JvmField val id: Long,
    @JvmField val isoCode: String,
    name: String?,
) {
    @JvmField
    val name: String = name ?: displayName(isoCode)

    @JvmField
    var count: Int = 0

    override fun toString(): String = name

    companion object {
        private val isoCountries: Set<String> by lazy { Locale.getISOCountries().toSet() }

        @JvmStatic
        fun isValidIsoCode(code: String?): Boolean =
            !code.isNullOrEmpty() && code.length == 2 && isoCountries.contains(code.uppercase(Locale.US))

        private fun displayName(code: String): String =
            if (isValidIsoCode(code)) Locale("", code.uppercase(Locale.US)).displayCountry else ""
    }
}
