package items

/**
 * The row that a search shows when it found nothing.
 */
class EmptyItem : Item {
    override fun getItemId(): Long = hashCode().toLong()

    override fun getType(): Int = 5
}
