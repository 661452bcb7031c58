package app.feeditems

import app.advertising.Advertisement

/**
 * A feed row that shows an advertisement.
 */
class AdvertisementItem(val advertisement: Advertisement) : app.feed.Item {
    override fun getType(): Int = TYPE

    override fun getItemId(): Long = System.identityHashCode(advertisement).toLong()

    companion object {
        const val TYPE = 26
    }
}
