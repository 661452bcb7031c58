package app.advertising

/**
 * Where on its page an ad unit is shown, as the server names it in the "position" attribute.
 */
enum class AdvertisementPosition(val value: String) {
    TOP("top"),
    TOPFIXED("topfixed"),
    BOTTOM("bottom"),
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    companion object {
        /** Null for a missing or unknown name; case is ignored. */
        @JvmStatic
        fun fromValue(value: String?): AdvertisementPosition? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
