/*
 * Success callback for the string read during LibraryViewModel's startup zip; its body takes no
 * action.
 */
package app.subscription

class LastUpdateHandler(
    private val library: LibraryViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
