/*
 * Marks the owning cached provider as loaded, ignoring the list it is given.
 */
package app.feed

import items.Item

class LoadedFlagSetter(private val owner: CachedCollectionProvider<*>) : (List<Item>) -> Unit {

    override fun invoke(p1: List<Item>) {
        owner.loaded = true
    }
}
