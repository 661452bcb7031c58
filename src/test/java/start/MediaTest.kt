package start

import com.evsanor.pressreader.android.view.VideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A video's region tapped on a page plays it in the reader's video player, laid over the region. */
@RunWith(RobolectricTestRunner::class)
class MediaTest : StartedAppTest() {
    @Test
    fun aTappedMediaRegionPlaysItsVideoOverThePage() {
        StartedApp.server.addIssueVideo("d001", "20261214", 1, "https://video.example/harbour.mp4")
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        // the media region lies at the foot of page 1
        fun players() = StartedApp.views(reader.mediaFrame!!).filterIsInstance<VideoView>()
        StartedApp.tapOnPage(reader, 30f, 55f) { players().isNotEmpty() }
        val player = players().single()
        assertEquals("https://video.example/harbour.mp4", shadowOf(player.mVideoView).videoPath)
    }
}
