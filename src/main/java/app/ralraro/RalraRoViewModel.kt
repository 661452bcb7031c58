/*
 * State that outlives the fragment's views: the source article, the feed data provider created
 * once, the event channel, the flow built from that channel, and the navigation controller taken
 * from the application instance.
 */
package app.ralraro

import androidx.lifecycle.ViewModel

import app.di4.PressReaderApp
import app.article.Article
import channels.ChannelFactory
import feed.FeedDataProvider

import com.google.android.gms.internal.play_billing.b4_2

import navigation.NavigationController

class RalraRoViewModel : ViewModel() {
    var article: Article? = null
    var dataProvider: FeedDataProvider? = null

    val events = ChannelFactory.create(-1, null, 6)
    val eventFlow = b4_2.j(events)

    val navigationController: NavigationController = PressReaderApp.getInstance().getNavigationController()
}
