/*
 * Maps any Throwable to an empty item list, discarding the error.
 */
package app.feed

import items.Item

class ErrorToEmptyMapper : mt.i_2<Throwable, List<Item>> {

    override fun apply(it: Throwable): List<Item> {
        return emptyList()
    }
}
