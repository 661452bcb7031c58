package sorting

import app.sync.CollectionSource

object ListSorting {

    /** Orders collections as the collection lists show them: by type, public first, then by name. */
    class SortComparator : Comparator<Any?> {
        private val order = CollectionSource.SortComparator()

        override fun compare(a: Any?, b: Any?): Int = order.compare(a, b)
    }
}
