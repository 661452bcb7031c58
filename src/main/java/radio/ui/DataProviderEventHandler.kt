/*
 * Handles a data provider event for the radio view model. It installs the provider as the view
 * model's playlist and listener, reports which kind of source it is and posts an enabled timeline
 * state. It then connects the playlist's image, article and load-result streams to consumers that
 * feed the view model, and passes each connection to b on the view model's disposables. A null
 * provider clears the playlist, so the steps that read the playlist do nothing.
 */
package radio.ui

import app.analytics4.ServiceConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.ChainedConsumerFunction
import events.DataProviderEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import model.PlaybackSource
import providers.HomeFeedDataProvider
import providers.IssueDataProvider

class DataProviderEventHandler(
    presenter: RadioViewModel
) : FunctionReferenceImpl(1, presenter, RadioViewModel::class.java, "processDataProviderEvent", "processDataProviderEvent(Lcom/evsanor/pressreader/android/radio/events/DataProviderEvent;)V", 0), Function1<Any?, Any?> {
    // From interface Function1
    override fun invoke(event: Any?) {
        val event = event as DataProviderEvent
        val presenter = super.receiver as RadioViewModel
        val provider = event.provider
        presenter.playlist = provider
        provider?.listener = presenter

        // Any provider that is neither an issue nor a home feed, null included, counts as a single
        // article.
        val sourceType = when (provider) {
            is IssueDataProvider -> PlaybackSource.ISSUE
            is HomeFeedDataProvider -> PlaybackSource.HOME_FEED
            else -> PlaybackSource.SINGLE_ARTICLE
        }

        presenter.postAction(ContinueReadingViewHolder.SourceTypeChanged(sourceType))
        presenter.postViewState(PlayerEvent.TimelineState())
        val unsubscribeOnClear = presenter.disposables
        presenter.playlist?.images?.l(ResultConsumer(0, presenter))?.let(unsubscribeOnClear::b)
        presenter.playlist?.let { playlist ->
            unsubscribeOnClear.b(playlist.articleEvents.k(kt.a_2.a()).l(ArticleLoadConsumer(presenter, playlist)))
        }
        presenter.playlist?.let { playlist ->
            val loadResultObserver = qt.k_2(ChainedConsumerFunction(1, presenter), ServiceConsumer(3, ErrorHandler(presenter)), ot.a_2.c)
            playlist.loadResult.k(kt.a_2.a()).d(loadResultObserver)
            unsubscribeOnClear.b(loadResultObserver)
        }
        return Unit
    }
}
