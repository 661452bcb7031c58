package feedmodels

import ads.AdUnit

/**
 * An advertisement row of the home feed, showing [unit].
 */
class AdModel(@JvmField val unit: AdUnit) : feeditems.Item {
    override fun key(): String? = unit.unitId

    override fun getItemId(): Long = unit.unitId.hashCode().toLong()

    override fun getType(): Int = 26
}
