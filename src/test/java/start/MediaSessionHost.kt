package start

import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Process
import android.os.ResultReceiver
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The system's part between a media controller and its session, which Robolectric doesn't play:
 * each call a controller makes (a command, a transport control) is handed to the session's
 * callback stub, as the system's session service hands it on a device.
 */
object MediaSessionHost {
    private val sessions = ConcurrentHashMap<MediaSession.Token, MediaSession>()

    private fun relay(token: MediaSession.Token, method: String, vararg args: Any?) {
        val session = sessions[token] ?: return
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        val call = stub.javaClass.declaredMethods.first { it.name == method && it.parameterCount == args.size + 3 }
        call.invoke(stub, RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid(), *args)
    }

    @Implements(MediaSession::class)
    class Session : ShadowMediaSession() {
        @RealObject
        lateinit var real: MediaSession

        @Implementation
        override fun __constructor__(context: Context, tag: String) {
            super.__constructor__(context, tag)
            sessions[real.sessionToken] = real
        }
    }

    @Implements(MediaController::class)
    class Controller : ShadowMediaController() {
        @RealObject
        lateinit var real: MediaController

        @Implementation
        fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) = relay(real.sessionToken, "onCommand", command, args, cb)
    }

    @Implements(MediaController.TransportControls::class)
    class Controls {
        @RealObject
        lateinit var real: MediaController.TransportControls

        private fun send(method: String, vararg args: Any?) {
            val controller = real.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(real) as MediaController
            relay(controller.sessionToken, method, *args)
        }

        @Implementation fun play() = send("onPlay")
        @Implementation fun pause() = send("onPause")
        @Implementation fun stop() = send("onStop")
        @Implementation fun skipToNext() = send("onNext")
        @Implementation fun skipToPrevious() = send("onPrevious")
        @Implementation fun fastForward() = send("onFastForward")
        @Implementation fun rewind() = send("onRewind")
        @Implementation fun seekTo(pos: Long) = send("onSeekTo", pos)
        @Implementation fun sendCustomAction(action: String, args: Bundle?) = send("onCustomAction", action, args)
    }
}
