/*
 * Adapts `SyncDiffFunction` to the two-argument `c` by passing `t1` and `t2` straight through and
 * returning its pair unchanged.
 */
package app.di3

import app.book.MyLibraryBookSingleItem
import app.library4.LibraryBookItem

class BiFunctionAdapter(private val function: SyncDiffFunction) : mt.c_2<List<LibraryBookItem>, List<MyLibraryBookSingleItem>, Pair<List<MyLibraryBookSingleItem>, Set<String>>> {

    override fun c(t1: List<LibraryBookItem>, t2: List<MyLibraryBookSingleItem>): Pair<List<MyLibraryBookSingleItem>, Set<String>> {
        return function.invoke(t1, t2);
    }
}
