package app.ids

import mylibrary.LibraryItemFields
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out ids for library items made on the device before they are stored. Ids grow with the
 * clock and never repeat within a run, so a new item never takes an id handed out earlier.
 */
object IdGenerator {
    private val last = AtomicLong(0L)

    /**
     * A fresh id for [item]. An item that already has an id keeps it.
     */
    @JvmStatic
    fun generate(item: LibraryItemFields): Long {
        if (item.id != 0L) return item.id
        while (true) {
            val previous = last.get()
            val next = maxOf(previous + 1, System.currentTimeMillis())
            if (last.compareAndSet(previous, next)) return next
        }
    }
}
