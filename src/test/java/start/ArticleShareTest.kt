package start

import android.content.Intent
import android.view.ViewGroup
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The article's share tool asks the service for the article's link and hands it to a share chooser. */
@RunWith(RobolectricTestRunner::class)
class ArticleShareTest : StartedAppTest() {
    @Test
    fun shareSendsTheArticlesLink() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")

        // the first tool of the row under the article is share
        reader.requireView().findViewById<ViewGroup>(R.id.article_tools_block).getChildAt(0).performClick()
        StartedApp.idle(40) { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val message = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, message.action)
        assertEquals("Storm warning for the coast", message.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(
            "Storm warning for the coast\n\n${StartedApp.server.baseUrl}/?article_id=a2",
            message.getStringExtra(Intent.EXTRA_TEXT)
        )
    }
}
