package app.search

import app.catalog3.Category
import java.util.concurrent.Callable

/** Supplies a fresh, empty category list for a load step to fill or pair. */
internal class EmptyListProvider : Callable<List<Category>> {
    override fun call(): List<Category> = ArrayList()
}
