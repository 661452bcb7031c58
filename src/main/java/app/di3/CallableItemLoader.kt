/*
 * A `Callable` whose work depends on `kind`. Kind 0 needs a `BookLibrarySync` owner; it copies the
 * catalog's items and returns a new list with only the `LibraryBookItem` entries. Any other kind
 * ignores the owner and loads the catalog from the manager found for the default service. A kind 0
 * call with a different owner type fails the cast.
 */
package app.di3

import app.library4.LibraryBookItem
import app.catalog3.ManagerRegistry
import app.di4.ServiceLocator
import java.util.ArrayList
import java.util.concurrent.Callable

class CallableItemLoader(private val kind: Int, private val owner: Any) : Callable<Any> {

    override fun call(): Any {
        return when (kind) {
            0 -> {
                val self = owner as BookLibrarySync
                val items = self.myLibraryCatalog.getItemsCopy()
                val target = ArrayList<Any>()
                for (item in items) {
                    if (item is LibraryBookItem) {
                        target.add(item)
                    }
                }
                target
            }
            else -> {
                // The manager for the default service is looked up with false as its flag, and it
                // loads the catalog.
                val manager = ManagerRegistry.getManager(ServiceLocator.getInstance().serviceManager.defaultService, false)
                manager.loadCatalog()
            }
        }
    }
}
