/*
 * Success callback for the filtered catalog list; its body takes no action.
 */
package app.subscription

import app.library3.Issue

class LibraryItemsCallback(
    private val library: LibraryViewModel
    ) : Function1<List<Issue>, Unit> {
    override fun invoke(items: List<Issue>) {
    }
}
