package app.hub

import app.analytics.AnalyticsEventListener
import app.di4.PressReaderApp
import app.events.Event

class ArticlePageSetViewHolder(private val viewModel : PublicationsHubViewModel) :
    (Event) -> Unit {
    override fun invoke(it: Event) {
        when {
            // The event itself is ignored. Once refreshing is set, later events skip the
            // busy post and the tracking.
            !viewModel.isRefreshing && PressReaderApp.self().userSettings.shouldShowScreen("DESTINATION_SCREEN_LOCAL_STORE") -> {
                viewModel.isRefreshing = true

                viewModel.isBusy.postValue(true)

                viewModel.localStore.track(
                    AnalyticsEventListener.Name.PersonalizationCompleted,
                    AnalyticsEventListener.Action.Presented,
                    AnalyticsEventListener.Screen.Publications
                )
            }
        }
    }
}
