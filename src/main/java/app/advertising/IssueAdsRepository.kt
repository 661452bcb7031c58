package app.advertising

/**
 * The ad units configured for an issue's screens.
 */
class IssueAdsRepository(private val units: List<Advertisement>) {

    /** The first unit configured for [page] at [position], or null when there is none. */
    fun get(page: AdvertisementPage, position: AdvertisementPosition): Advertisement? =
        units.firstOrNull { it.page == page && it.position == position }

    /** [get] under the name the home screen asks by. */
    fun getAd(page: AdvertisementPage, position: AdvertisementPosition): Advertisement? = get(page, position)
}
