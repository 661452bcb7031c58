package start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.ImageButton
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.pressreader.android.oem.Main
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import radio.service.RadioPlaybackService
import radio.ui.RadioFragment

/**
 * A downloaded issue's listen button in the library opens the radio, whose playback service reads
 * the issue's articles aloud with the device's text-to-speech engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.Session::class, MediaSessionHost.Controller::class, MediaSessionHost.Controls::class])
class RadioTest : StartedAppTest() {
    @Test
    fun theListenButtonReadsTheIssuesArticlesAloud() {
        StartedApp.server.addIssueArticle("d001", "20261214", 1, "p1", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        StartedApp.server.addIssueArticle("d001", "20261214", 2, "p2", "Rain all weekend", "Showers are expected until Monday.")
        StartedApp.server.subscribe("reader", "1")
        val radio = listen(StartedApp.launchSignedIn())
        assertEquals("d001", radio.requireArguments().getString("issue_cid"))

        // the engine says it is ready, as a device's does once bound
        StartedApp.idle(400) { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        step { engine.lastSpokenText != null }
        assertEquals("Harbour bridge reopens\nThe bridge opened to traffic again this morning.", engine.lastSpokenText)

        radio.binding.playbackControlPlay.performClick()
        step { engine.isStopped && !radio.viewModel.isPlaying }
        assertEquals(1, engine.spokenTextList.size)

        radio.binding.playbackControlNext.performClick()
        step { engine.spokenTextList.size == 2 }
        assertEquals("Rain all weekend\nShowers are expected until Monday.", engine.lastSpokenText)
    }

    companion object {
        /** Downloads the issue, taps its listen button in My library, with the playback service bindable as on a device, and returns the radio screen. */
        fun listen(controller: ActivityController<Main>): RadioFragment {
            val main = controller.get()
            StartedApp.downloadIssue(main)
            val service = Robolectric.buildService(RadioPlaybackService::class.java).create().get()
            shadowOf(main.application).setComponentNameAndServiceForBindService(
                android.content.ComponentName(main, RadioPlaybackService::class.java),
                service.onBind(Intent("android.media.browse.MediaBrowserService")))
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("newsstand://library")))
            StartedApp.idle(400) { StartedApp.views(main.window.decorView).any { it is MyLibraryListItemView } }
            val cell = StartedApp.views(main.window.decorView).filterIsInstance<MyLibraryListItemView>().single()
            cell.findViewById<ImageButton>(R.id.item_listen).performClick()
            step { StartedApp.fragments(main).any { it is RadioFragment } }
            return StartedApp.fragments(main).filterIsInstance<RadioFragment>().single()
        }

        /** Runs the main looper one task at a time, as the engine's callbacks arrive, until [done]. */
        fun step(done: () -> Boolean) {
            val looper = shadowOf(Looper.getMainLooper())
            repeat(4000) {
                if (done()) return
                if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            }
            assertTrue("never reached", done())
        }
    }
}
