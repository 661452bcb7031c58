package start

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Send us feedback" in More asks whether to attach the logs, then hands a message with them to a mail app. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : StartedAppTest() {
    @Test
    fun feedbackOpensAMailChooser() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.openTab(main, 3)

        var item: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Send us feedback" }
        while (!item.isClickable) item = item.parent as View
        item.performClick()
        StartedApp.idle(10)
        val prompt = StartedApp.latestDialog()
        assertTrue(StartedApp.texts(prompt.window!!.decorView).contains("Attach logs to help us find the problem?"))

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle(40) { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val message = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, message.action)
        assertEquals("Send us feedback", message.getStringExtra(Intent.EXTRA_SUBJECT))
        // the app's log file (FileLogTree) holds what it logged as it started
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains("Started version"))
    }
}
