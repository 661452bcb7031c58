package app.advertising

/**
 * An ad unit the server configured for a page and a position on it.
 */
sealed class Advertisement(
    val unitId: String,
    val page: AdvertisementPage?,
    val position: AdvertisementPosition?
) {

    /** A unit shown as a banner view. */
    sealed class Banner(
        unitId: String,
        page: AdvertisementPage?,
        position: AdvertisementPosition?
    ) : Advertisement(unitId, page, position)

    /** A banner fixed to the top or the bottom of a screen, or heading its list. */
    class TopBanner(
        unitId: String,
        page: AdvertisementPage?,
        position: AdvertisementPosition?
    ) : Banner(unitId, page, position)

    /** A banner placed among the items of a list, at [inlinePosition]. */
    class InlineBanner(
        unitId: String,
        page: AdvertisementPage?,
        position: AdvertisementPosition?,
        val inlinePosition: Int
    ) : Banner(unitId, page, position)

    /**
     * A full-screen unit: first shown after [first] pages, then every [between] pages, at most
     * [perSession] times a session, in one of the given width x height [sizes].
     */
    class Interstitial(
        unitId: String,
        page: AdvertisementPage?,
        position: AdvertisementPosition?,
        val first: Int,
        val between: Int,
        val perSession: Int,
        val sizes: List<Pair<Int, Int>>
    ) : Advertisement(unitId, page, position)
}
