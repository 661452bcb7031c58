package radio.service

import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat
import app.ServiceLocator
import app.events.RxBus
import com.guardian.editions.R
import events.ArticleEvent
import events.DataProviderEvent
import io.reactivex.disposables.Disposable
import providers.IssueDataProvider
import radio.events.PlaybackEvent
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The radio's media browser service: the player screen's browser connects to it, and its media
 * session reads the articles of an issue aloud ([TtsPlaybackController]). `COMMAND_INIT_RADIO_PROVIDER`
 * makes the playlist of the issue named by `issue_cid` and `issue_date` (yyyyMMdd) and starts
 * reading it; the session's transport controls move through it. The playlist's children are
 * served under "parentId", and a notification on the radio channel tells what is read.
 */
class RadioPlaybackService : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat
    private val player = TtsPlaybackController { onArticleRead() }
    private var playlist: IssueDataProvider? = null
    private var articles: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "radio")
        session.setCallback(SessionCallback())
        session.isActive = true
        sessionToken = session.sessionToken
        publish()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(PARENT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(queue().map { MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) }.toMutableList())
    }

    override fun onDestroy() {
        articles?.dispose()
        playlist?.release()
        player.release()
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        session.release()
        super.onDestroy()
    }

    /** Makes the playlist of the issue the extras name, hands it to the screen and reads its first article. */
    private fun openIssue(extras: Bundle?) {
        val cid = extras?.getString("issue_cid")
        val date = extras?.getString("issue_date")?.let { SimpleDateFormat("yyyyMMdd", Locale.US).parse(it) }
        val issue = ServiceLocator.getInstance().subscriptionManager.findByIssueIdAndDate(cid, date) ?: return
        articles?.dispose()
        playlist?.release()
        val provider = IssueDataProvider(issue)
        playlist = provider
        // the rate the screen shows, as the speed button stored it
        player.setSpeed(ServiceLocator.getInstance().userSettings.preferences.getInt("playback_rate_v2", 100))
        session.setQueue(queue())
        notifyChildrenChanged(PARENT_ID)
        articles = provider.articleEvents.subscribe { event: ArticleEvent ->
            player.attach(this, event.article)
            session.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, event.article.title)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
                    .build()
            )
            publish()
        }
        RxBus.instance.post(DataProviderEvent(provider))
        if (provider.currentArticle != null) play()
    }

    private fun queue(): List<MediaSessionCompat.QueueItem> =
        playlist?.getCategories()?.flatMap { it.items.orEmpty() }.orEmpty().mapIndexed { index, item ->
            MediaSessionCompat.QueueItem(
                android.support.v4.media.MediaDescriptionCompat.Builder()
                    .setMediaId(index.toString()).setTitle(item.title).setSubtitle(item.sourceName).build(),
                index.toLong()
            )
        }

    private fun play() {
        if (playlist?.currentArticle == null) return
        player.start()
        publish()
    }

    /** The article was read to its end: the next one follows, and after the last the radio pauses. */
    private fun onArticleRead() {
        val provider = playlist ?: return
        if (provider.hasNext()) {
            provider.next()
            play()
        } else {
            publish()
        }
    }

    private fun publish() {
        val state = player.getState()
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND)
                .setState(state, player.getPosition(), 1f)
                .setActiveQueueItemId(playlist?.getCurrentPosition()?.toLong() ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong())
                .build()
        )
        RxBus.instance.post(PlaybackEvent(player.getPosition().toInt()))
        val manager = NotificationManagerCompat.from(this)
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            manager.notify(
                NOTIFICATION_ID,
                NotificationCompat.Builder(this, CHANNEL)
                    .setSmallIcon(if (state == PlaybackStateCompat.STATE_PLAYING) R.drawable.ic_play_arrow_white_24dp else R.drawable.ic_pause_white_24dp)
                    .setContentTitle(playlist?.currentArticle?.title)
                    .setContentText(playlist?.currentArticle?.sourceName)
                    .setOngoing(state == PlaybackStateCompat.STATE_PLAYING)
                    .build()
            )
        } else {
            manager.cancel(NOTIFICATION_ID)
        }
    }

    private fun seekBy(milliseconds: Long) {
        player.seekTo((player.getPosition() + milliseconds).coerceIn(0, player.getDuration()))
        publish()
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
            when (command) {
                "COMMAND_INIT_RADIO_PROVIDER" -> openIssue(extras)
                // a newly installed engine is taken up by a new one
                "COMMAND_TTS_INSTALLED" -> {
                    val playing = player.isPlaying()
                    player.release()
                    playlist?.currentArticle?.let { player.attach(this@RadioPlaybackService, it) }
                    if (playing) play()
                }
            }
        }

        override fun onPlay() = play()

        override fun onPause() {
            player.pause()
            publish()
        }

        override fun onStop() {
            player.reset()
            publish()
        }

        override fun onSkipToNext() {
            playlist?.next()
        }

        override fun onSkipToPrevious() {
            playlist?.previous()
        }

        override fun onSeekTo(pos: Long) {
            player.seekTo(pos)
            publish()
        }

        override fun onFastForward() = seekBy(SKIP_MS)

        override fun onRewind() = seekBy(-SKIP_MS)

        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == SET_PLAYBACK_SPEED && extras != null) {
                player.setSpeed((extras.getFloat(ARGUMENT_PLAYBACK_SPEED, 1f) * 100).toInt())
                publish()
            }
        }
    }

    private companion object {
        const val PARENT_ID = "parentId"
        const val CHANNEL = "com.evsanor.pressreader.android.channel_radio"
        const val NOTIFICATION_ID = 7001
        const val SKIP_MS = 15_000L
        const val SET_PLAYBACK_SPEED = "android.support.v4.media.session.action.SET_PLAYBACK_SPEED"
        const val ARGUMENT_PLAYBACK_SPEED = "android.support.v4.media.session.action.ARGUMENT_PLAYBACK_SPEED"
    }
}
