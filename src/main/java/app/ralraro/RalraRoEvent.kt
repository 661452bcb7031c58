package app.ralraro

import feed.FeedDataProvider

/** Events that a [RalraRoFragment] sends to itself through its view model's channel. */
sealed interface RalraRoEvent {

    /** The feed data provider of the similar articles is made and can be shown. */
    class DataProviderReady(val dataProvider: FeedDataProvider) : RalraRoEvent
}
