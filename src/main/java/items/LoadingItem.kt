package items

/**
 * The row at the end of a feed that is still loading its next page.
 */
class LoadingItem : Item {
    override fun getItemId(): Long = hashCode().toLong()

    override fun getType(): Int = -2
}
