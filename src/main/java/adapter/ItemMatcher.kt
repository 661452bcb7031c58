package adapter

/**
 * An item of a list that can tell whether another item stands for the same entry
 * ([isSameItem]) and whether it would also be shown the same way ([isSameContent]), so that a
 * list update only redraws what changed.
 */
interface ItemMatcher {

    fun isSameItem(other: Any?): Boolean

    fun isSameContent(other: Any?): Boolean
}
