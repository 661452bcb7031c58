package radio.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import app.statistics.ReadingSessionTracker
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The radio player's link to the playback service: connects a media browser to [service] at once,
 * and once connected holds the session's controller and republishes the session's playback state,
 * metadata and queue as live data.
 */
class PlaybackServiceConnection(
    context: Context,
    val service: ComponentName,
    val serviceManager: ServiceManager,
    val readingMapHelper: ReadingSessionTracker
) {
    private val appContext: Context = context.applicationContext ?: context

    val playbackState = MutableLiveData<PlaybackStateCompat>()
    val mediaMetadata = MutableLiveData<MediaMetadataCompat>()
    val mediaQueue = MutableLiveData<List<MediaSessionCompat.QueueItem>>()

    /** Set once the browser is connected to the service. */
    val connected = MutableLiveData<Boolean>()

    /** The session's controller; null until the browser is connected and after it is suspended. */
    var mediaController: MediaControllerCompat? = null
        private set

    private val controllerCallback = ControllerCallback()

    val mediaBrowser: MediaBrowserCompat =
        MediaBrowserCompat(appContext, service, ConnectionCallback(), null).also { it.connect() }

    /** The media browser, under the name the player screen uses. */
    val browser: MediaBrowserCompat get() = mediaBrowser

    /** Sends [command] with [params] to the session; nothing is sent while not connected. */
    fun sendCommand(params: Bundle, command: String) {
        mediaController?.sendCommand(command, params, null)
    }

    private inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            val controller = MediaControllerCompat(appContext, mediaBrowser.sessionToken)
            controller.registerCallback(controllerCallback)
            mediaController = controller
            controller.playbackState?.let { playbackState.postValue(it) }
            controller.metadata?.let { mediaMetadata.postValue(it) }
            controller.queue?.let { mediaQueue.postValue(it) }
            connected.postValue(true)
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
        }

        override fun onConnectionFailed() {
            mediaController = null
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { playbackState.postValue(it) }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.let { mediaMetadata.postValue(it) }
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            queue?.let { mediaQueue.postValue(it) }
        }
    }
}
