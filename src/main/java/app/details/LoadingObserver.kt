package app.details

/** Shows the hub's pull-to-refresh spinner while its view model is loading. */
class LoadingObserver(private val fragment: PublicationsHubFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        fragment.swipeRefresh?.isRefreshing = loading == true
    }
}
