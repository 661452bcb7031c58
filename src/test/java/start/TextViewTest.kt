package start

import android.os.Looper
import app.textview.TextViewDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * An article tapped on a page opens the text view over the page, which shows the service's text
 * view page and, once that page is ready, hands it the article's title and text.
 */
@RunWith(RobolectricTestRunner::class)
class TextViewTest : StartedAppTest() {
    @Test
    fun anArticleTappedOnAPageOpensItsTextInTheTextView() {
        StartedApp.server.addIssueArticle("d001", "20261214", 1, "p1", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        val reader = StartedApp.openReader(StartedApp.launchSignedIn().get())
        // the article's title runs across the top of page 1
        StartedApp.tapOnPage(reader, 30f, 5f) { reader.textViewDialog != null }
        val dialog = reader.textViewDialog!!
        assertTrue(dialog.isShowing)
        val page = shadowOf(dialog.webView)
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.endsWith("/popups.html?systemName=Android"))

        // the text view page says it is ready, as its script does once loaded
        (page.getJavascriptInterface("jwindow") as TextViewDialog.JsBridge).call("cmd=ready")
        repeat(40) {
            if (page.lastEvaluatedJavascript?.startsWith("TextViewAPI.ShowArticle") == true) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
        val script = page.lastEvaluatedJavascript
        assertTrue(script, script.contains("\"title\":\"Harbour bridge reopens\"") && script.contains("The bridge opened to traffic again this morning."))
    }
}
