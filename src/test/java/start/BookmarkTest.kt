package start

import android.view.ViewGroup
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The article's bookmark tool saves the article for the signed-in user on the service. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest : StartedAppTest() {
    @Test
    fun bookmarkSavesTheArticle() {
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val reader = StartedApp.openHomeCard(main, "Storm warning for the coast")

        // the second tool of the row under the article is bookmark
        reader.requireView().findViewById<ViewGroup>(R.id.article_tools_block).getChildAt(1).performClick()
        StartedApp.idle(40) { StartedApp.server.savedArticles("reader").isNotEmpty() }
        assertEquals(setOf("a2"), StartedApp.server.savedArticles("reader"))
        StartedApp.idle(10)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
