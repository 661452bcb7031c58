package start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleDialog
import com.guardian.editions.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The tools button under an article of an issue opens the article's popup of actions, whose loads
 * (the article's collections, its votes) fail nowhere unhandled; its vote row likes the article on the
 * stand-in, its dislike button votes against it and the row shows the new counts, and its Copy shows
 * the article's text, ready to be selected and copied; offline, a vote is kept with the article and
 * the row shows it at once.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleToolsTest : StartedAppTest() {
    @Test
    fun toolsPopupCopiesTheArticle() {
        // errors that no subscriber handles, which would end the app
        val unhandled = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        StartedApp.server.addArticle("a3", "Courier front page", "The front page of the day.", "d001", "20261214")
        val main = StartedApp.launch()
        StartedApp.signIn(main, "reader", "secret")
        val reader = StartedApp.openHomeCard(main, "Courier front page")

        // the fourth tool of the row opens the popup of the article's actions
        reader.requireView().findViewById<ViewGroup>(R.id.article_tools_block).getChildAt(3).performClick()
        StartedApp.idle(200) { shadowOf(main.application).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(main.application).latestPopupWindow!!
        val actions = StartedApp.texts(popup.contentView)
        assertTrue(actions.toString(), actions.containsAll(listOf("Page view", "Copy")))
        // the popup's look-ups of the article's collections and vote counts fail nowhere unhandled
        RxJavaPlugins.setErrorHandler(null)
        assertTrue(unhandled.toString(), unhandled.isEmpty())

        // the vote row likes the article, which the stand-in keeps for the user
        // (the popup's list lays out the rows that fit; the vote row is its last)
        val list = popup.contentView as ListView
        val vote = list.adapter.getView(list.adapter.count - 1, null, list)
        assertTrue(vote.findViewById<View>(R.id.vote_up) != null)
        vote.performClick()
        StartedApp.idle { StartedApp.server.votes("reader").isNotEmpty() }
        assertEquals(mapOf("a3" to 1), StartedApp.server.votes("reader"))
        // its dislike button votes against it, and the row shows the counts of the answer
        vote.findViewById<View>(R.id.vote_down).performClick()
        StartedApp.idle { vote.findViewById<TextView>(R.id.vote_down_count).text == "Dislike (1)" }
        assertEquals(mapOf("a3" to -1), StartedApp.server.votes("reader"))
        assertEquals("Dislike (1)", vote.findViewById<TextView>(R.id.vote_down_count).text.toString())

        var copy: View = StartedApp.views(popup.contentView).first { it is TextView && it.text == "Copy" }
        while (!copy.hasOnClickListeners()) copy = copy.parent as View
        copy.performClick()
        StartedApp.idle(200) { ShadowDialog.getLatestDialog() is CopyArticleDialog }
        val dialog = ShadowDialog.getLatestDialog() as CopyArticleDialog
        val text = StartedApp.texts(dialog.window!!.decorView).joinToString("\n")
        assertTrue(text, text.contains("Courier front page") && text.contains("The front page of the day."))

        // offline, a like is kept with the article and the row shows its counts at once
        val manager = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        vote.findViewById<View>(R.id.vote_up).performClick()
        StartedApp.idle { vote.findViewById<TextView>(R.id.vote_up_count).text == "Like (1)" }
        assertEquals(listOf("Like (1)", "Dislike"), listOf(R.id.vote_up_count, R.id.vote_down_count).map { vote.findViewById<TextView>(it).text.toString() })
        assertEquals(mapOf("a3" to -1), StartedApp.server.votes("reader"))
    }
}
