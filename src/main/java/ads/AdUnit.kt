package ads

/**
 * An ad unit read from the server's placement list: its unit id, the screen it belongs to and the
 * position on that screen.
 */
sealed class AdUnit(
    val unitId: String,
    val placement: AdPlacement?,
    val position: AdPosition?
) {

    /** A banner at a fixed position of its screen. */
    class Standard(
        unitId: String,
        placement: AdPlacement?,
        position: AdPosition?
    ) : AdUnit(unitId, placement, position)

    /** A banner shown among the list items, at [inlinePosition]. */
    class Inline(
        unitId: String,
        placement: AdPlacement?,
        position: AdPosition?,
        val inlinePosition: Int
    ) : AdUnit(unitId, placement, position)

    /**
     * A full-screen unit: first shown after [first] pages, then every [between] pages, at most
     * [perSession] times a session, in one of the width x height [sizes].
     */
    class Interstitial(
        unitId: String,
        placement: AdPlacement?,
        position: AdPosition?,
        val first: Int,
        val between: Int,
        val perSession: Int,
        val sizes: List<Pair<Int, Int>>
    ) : AdUnit(unitId, placement, position)

    /** The same unit as the [app.advertising.Advertisement] that the ad views are built from. */
    fun toAdvertisement(): app.advertising.Advertisement = when (this) {
        is Standard -> app.advertising.Advertisement.TopBanner(unitId, placement, position)
        is Inline -> app.advertising.Advertisement.InlineBanner(unitId, placement, position, inlinePosition)
        is Interstitial -> app.advertising.Advertisement.Interstitial(unitId, placement, position, first, between, perSession, sizes)
    }
}
