package app.advertising

/**
 * The screen an ad unit is placed on, as the server names it in the "placement" attribute.
 */
enum class AdvertisementPage(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    DOWNLOADED("downloaded"),
    ARTICLE("article");

    companion object {
        /** Null for a missing or unknown name; case is ignored. */
        @JvmStatic
        fun fromValue(value: String?): AdvertisementPage? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
