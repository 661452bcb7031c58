package app.hub

/**
 * Sign-in and sign-out change what the user owns, so the catalog is reloaded.
 */
class AccountStatusConsumer(private val viewModel: PublicationsHubViewModel) : mt.e_2<Any> {
    override fun accept(status: Any) {
        viewModel.refreshRequests.onNext(Unit)
    }
}
