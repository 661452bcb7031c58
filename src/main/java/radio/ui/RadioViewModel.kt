/*
 * Holds the radio screen's state and connects it to a playback service through
 * PlaybackServiceConnection. The screen reads the transport controls, the service, the manager and
 * the reading tracker through lazy getters. Actions and view states travel to the screen through
 * conflated channels exposed as flows. onServiceConnected subscribes to the browser's children and
 * queues the issue to read. disconnect unsubscribes that same callback and releases the playlist.
 * FunctionObserver adapts a plain Kotlin function to a LiveData Observer.
 */
package radio.ui

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import app.coroutines.sendIn
import app.extensions.b
import app.feed.FeedViewListener
import app.library3.Issue
import androidx.lifecycle.viewModelScope
import app.menu.MenuItem2
import providers.BitmapRenderer
import reactive.DisposableGroup
import app.statistics.ReadingSessionTracker
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import radio.model.PlaybackSource
import radio.model.ReadingAction
import radio.service.PlaybackServiceConnection

class RadioViewModel(
    val serviceConnection: PlaybackServiceConnection,
    val serviceManager: ServiceManager,
    val readingMapHelper: ReadingSessionTracker
) : ViewModel(), BackHandler {

    /**
     * Each lazy reads its property from serviceConnection once, on first access, and keeps that
     * value, so a controller that was null at that moment stays null here.
     */
    private val mediaControllerLazy = lazy { serviceConnection.mediaController?.transportControls }
    val mediaController: MediaControllerCompat.TransportControls? get() = mediaControllerLazy.value

    private val serviceLazy = lazy { serviceConnection.service }
    val service get() = serviceLazy.value

    private val managerLazy = lazy { serviceConnection.serviceManager }
    val manager get() = managerLazy.value

    private val readingMapLazy = lazy { serviceConnection.readingMapHelper }
    val readingMap get() = readingMapLazy.value

    var listItems: ArrayList<MenuItem2>? = null

    /**
     * A conflated channel keeps only the newest value not yet received, and receiveAsFlow hands
     * each value to a single collector.
     */
    private val actionChannel = Channel<Action>(Channel.CONFLATED)
    val actionFlow = actionChannel.receiveAsFlow()

    private val viewStateChannel = Channel<PlayerEvent>(Channel.CONFLATED)
    val viewStateFlow = viewStateChannel.receiveAsFlow()

    /**
     * Public, unlike the other two channels, so callers can send Pair values to it directly.
     */
    val eventChannel = Channel<Pair<Int, Int>>(Channel.CONFLATED)
    val eventFlow = eventChannel.receiveAsFlow()

    fun postViewState(event: PlayerEvent) {
        viewStateChannel.sendIn(viewModelScope, event)
    }

    fun postAction(action: Action) {
        actionChannel.sendIn(viewModelScope, action)
    }

    var feedListener: FeedViewListener? = null

    /** True asks the screen to check the text-to-speech data. */
    val tuner = MutableLiveData<Boolean>()

    /** The playlist position the screen's pager shows. */
    val vpPlaybackPosition = MutableLiveData<Int>()

    /** Whether the radio may start reading; true starts the issue the screen was opened with. */
    val interactivePlayback = MutableLiveData<Boolean>()
    var pendingIndex = -1
    var playbackHelper: Issue? = null
    var playlist: BitmapRenderer? = null

    /** The playlist, as the screen walks its sections. */
    val sectionNavigator: BitmapRenderer? get() = playlist

    var selectedPosition: Int = 0

    val disposables = DisposableGroup()

    var isPlaying = false
    var currentArticle: PlaybackSource? = null

    /**
     * Returns false after handling an article that isn't ready yet, and true otherwise, including
     * when the item has no article at all.
     */
    override fun openArticle(item: PlaybackSource): Boolean {
        if (item.article != null && !item.article.isStatusReady) {
            mediaController?.b()
            serviceManager.getActiveService()?.let {
                // The year and dateCode are joined with no separator, so year "Y" and dateCode "D"
                // give "YD", and a missing dateInfo writes the text null in both places.
                val dateCode = "%s%s".format(item.article.dateInfo?.year, item.article.dateInfo?.dateCode)
                postAction(ContinueReadingViewHolder.ReadingRequested(ReadingAction(it, dateCode)))
            }
            return false
        }
        return true
    }

    /**
     * Reads serviceConnection.mediaController directly rather than the cached mediaController, so
     * stop goes to whatever controller the connection holds now.
     */
    override fun disconnect() {
        disposables.clear()
        serviceConnection.mediaBrowser.disconnect()
        serviceConnection.mediaController?.transportControls?.stop()
        // The id and callback must match the ones passed to subscribe in onServiceConnected.
        serviceConnection.mediaBrowser.unsubscribe("parentId", childrenCallback)
        readingMapHelper.flush()
        playlist?.release()
    }

    private val childrenCallback = ChildrenCallback()

    /**
     * The browser is connected: the playlist's children are asked for, and the issue the screen
     * was opened with is made ready to be read.
     */
    fun onServiceConnected() {
        // Posts IssueSelected only when playbackHelper has been set before the connection
        // completes.
        serviceConnection.mediaBrowser.subscribe("parentId", childrenCallback)
        playbackHelper?.let { postAction(ContinueReadingViewHolder.IssueSelected(it)) }
    }

    /**
     * Builds one MenuItem2 per playlist category, or sets listItems to null when there is no
     * playlist.
     */
    fun updateListItems() {
        // The count text is the size of that category's article list, or the string "null" when
        // getArticles gives null. Only the index equal to the selected category is marked, so with
        // categories A, B, C and selection 1 only B is checked; -1 matches none.
        listItems = playlist?.getCategories()?.mapIndexedTo(ArrayList()) { index, category ->
            MenuItem2(
                0,
                category.name,
                playlist?.getArticles(index)?.size.toString(),
                (playlist?.getSelectedCategory() ?: -1) == index,
                null
            )
        }
    }

    class ChildrenCallback : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
        }
    }
}

/**
 * Wraps a function so that it can be registered as a LiveData Observer.
 */
class FunctionObserver<T>(private val _function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        _function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = _function

    /**
     * Equality follows the wrapped function, so two wrappers around the same function compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return _function == other.getFunctionDelegate()
    }

    /**
     * The hash is taken from the function, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return _function.hashCode()
    }
}
