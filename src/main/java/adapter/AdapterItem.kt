package adapter

/**
 * A list item that [ItemDiffCallback] can compare: [isSameAs] tells whether another item stands
 * for the same entry, [hasSameContent] whether it would be shown the same way. They default to the
 * [ItemMatcher] checks.
 */
interface AdapterItem : ItemMatcher {

    fun isSameAs(other: AdapterItem): Boolean = isSameItem(other)

    fun hasSameContent(other: AdapterItem): Boolean = isSameContent(other)
}
