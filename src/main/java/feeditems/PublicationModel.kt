package feeditems

import app.publications.PublicationData

/**
 * The publications row of the home feed: the newspapers or latest issues it shows come from
 * [data].
 */
class PublicationModel(@JvmField val data: PublicationData) : Item {
    override fun getItemId(): Long = System.identityHashCode(data).toLong()

    override fun getType(): Int = 16
}
