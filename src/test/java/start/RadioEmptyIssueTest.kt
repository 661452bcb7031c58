package start

import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/** The radio on an issue without articles plays nothing: it says there is nothing to listen to and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionHost.Session::class, MediaSessionHost.Controller::class, MediaSessionHost.Controls::class])
class RadioEmptyIssueTest : StartedAppTest() {
    @Test
    fun anIssueWithoutArticlesPlaysNothingAndSaysSo() {
        StartedApp.server.subscribe("reader", "1")
        val controller = StartedApp.launchSignedIn()
        val radio = RadioTest.listen(controller)
        StartedApp.idle(400) { radio.isRemoving || radio.activity == null || radio.requireActivity().isFinishing }
        assertEquals(controller.get().getString(R.string.no_radio), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
    }
}
