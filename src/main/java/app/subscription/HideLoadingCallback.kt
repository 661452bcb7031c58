/*
 * Pushes false to the view model's loading flag after a catalog load succeeds.
 */
package app.subscription

class HideLoadingCallback(
    private val library: LibraryViewModel
    ) : Function1<List<Any>, Unit> {
    override fun invoke(items: List<Any>) {
        library.loadingSubject.onNext(false)
    }
}
