package app.sync

/**
 * Runs after a change to the collections has been stored. Type 1 drops the collection list
 * cached by the source, so the next load asks for it again.
 */
class SyncTrigger(val type: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> (target as CollectionSource).cachedJson = null
            else -> Unit
        }
    }
}
