/*
 * Passes a BooksAvailabilityRunnable built from the view model and flag to rt.g_2, returning its
 * result.
 */
package app.hub

class BooksAvailableMapper(val viewModel: PublicationsHubViewModel) : Function1<Boolean, Any> {

    override fun invoke(it: Boolean): Any {
        return rt.g_2(BooksAvailabilityRunnable(viewModel, it))
    }
}
