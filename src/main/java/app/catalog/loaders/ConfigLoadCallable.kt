/*
 * Runs one of two background jobs chosen by kind. Kind 0 sends a get-config request to the given
 * service. That request puts a start listener and an end-text listener on its string elements,
 * both sharing one BooleanFlag, and returns the map they write into. Any other kind empties the
 * view model's selected and all-item collections and returns its library catalog items sorted with
 * TimeComparator.
 */
package app.catalog.loaders

import app.core.BooleanFlag
import app.library3.Issue
import app.subscription.LibraryViewModel
import app.subscription.TimeComparator
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

internal class ConfigLoadCallable(private val kind: Int, private val source: Any?) : Callable<Any?> {
    override fun call(): Any {

        when (kind) {

            0 -> {

                // The !! makes a null source throw NullPointerException.
                val service = (source as Service?)!!
                val request = XmlRequest("get-config", false)
                val isPresentFlag = BooleanFlag<String>()
                val result = LinkedHashMap<Any?, Any?>()
                run {
                    val string = request.root.getChild("string")
                    string.setEndTextElementListener(AttributeMapPutter(isPresentFlag, result))
                }
                run {
                    val string = request.root.getChild("string")
                    string.setStartElementListener(NameAttributeSetter(isPresentFlag))
                    // Both listeners must be attached before execute is called.
                    request.execute(service, null)
                }
                return result
            }

            else -> {
                val viewModel = source as LibraryViewModel
                viewModel.selectedItems.clear()
                viewModel.allItems.clear()

                // Each item is cast to Issue, so a catalog item of another type throws
                // ClassCastException.
                return viewModel.myLibraryCatalog.items.map { it as Issue }.sortedWith(TimeComparator<Issue>())
            }
        }
    }
}
