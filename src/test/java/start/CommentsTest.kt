package start

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.comments.CommentsDialogFragment
import app.reader.views.ListPopupDialog
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Comments row of a linked article's popup (offered for an article that is not locked) opens
 * the article's comments, read from articles/GetItems (comment=LatestByAll):
 * the user posts a comment (Post stays off while the form is empty), votes on another user's,
 * edits and deletes their own, and reports the other's (articlecomments/..., kept on the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class CommentsTest : StartedAppTest() {
    @Test
    fun aUserCommentsOnAnArticle() {
        StartedApp.server.addUser("critic", "secret", "Carl", "Critic", "carl@example.com")
        StartedApp.server.addArticle("a3", "Courier front page", "The front page of the day.", "d001", "20261214")
        val critics = StartedApp.server.addComment("a3", "critic", "Tolls will rise next.")
        val main = StartedApp.openArticleLink("a3", "Courier front page")
        StartedApp.idle(10)

        // the article's popup offers its comments
        var card: View = StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == "Courier front page" }
        while (!card.isLongClickable) card = card.parent as View
        card.performLongClick()
        StartedApp.idle(200) { shadowOf(main.application).latestPopupWindow?.isShowing == true }
        var row: View = StartedApp.views(shadowOf(main.application).latestPopupWindow!!.contentView).first { it is TextView && it.text == "Comments" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        fun thread() = StartedApp.fragments(main).filterIsInstance<CommentsDialogFragment>().single().requireView()
            .findViewById<CommentsThreadView>(R.id.commentsThreadView)
        StartedApp.idle { StartedApp.fragments(main).any { it is CommentsDialogFragment && it.view != null } && StartedApp.texts(thread()).contains("Tolls will rise next.") }
        val thread = thread()
        assertTrue(StartedApp.texts(thread).toString(), StartedApp.texts(thread).containsAll(listOf("Comments (1)", "Carl", "Tolls will rise next.")))

        // a new comment: Post stays off until there is a text
        val post = thread.findViewById<TextView>(R.id.comments_post_button)
        post.performClick()
        StartedApp.idle(10)
        assertFalse(post.isEnabled)
        thread.addCommentView!!.commentText.text = "The new bridge looks fine."
        StartedApp.idle(10) { post.isEnabled }
        assertTrue(post.isEnabled)
        post.performClick()
        val posted = listOf("critic: Tolls will rise next.", "reader: The new bridge looks fine.")
        StartedApp.idle {
            StartedApp.server.comments("a3") == posted && thread.viewSwitcher.currentView !is AddCommentView &&
                StartedApp.texts(thread).contains("Comments (2)")
        }
        assertEquals(posted, StartedApp.server.comments("a3"))
        assertTrue(StartedApp.texts(thread).containsAll(listOf("Courier front page", "Comments (2)")))

        // the row of a comment, the menu of its actions and a pick there
        fun comment(text: String): View {
            fun shown() = StartedApp.views(thread).filter { it is TextView && it.isShown && it.text.toString() == text }
            StartedApp.idle { shown().isNotEmpty() }
            var view: View = shown().first()
            while (view.findViewById<View>(R.id.context_menu) == null) view = view.parent as View
            return view
        }
        fun pick(text: String, action: String) {
            comment(text).findViewById<View>(R.id.context_menu).performClick()
            StartedApp.idle(10)
            val menu = ShadowDialog.getLatestDialog() as ListPopupDialog
            menu.listView.performItemClick(null, menu.items.indexOf(action), 0)
            StartedApp.idle(10)
        }

        // a vote on the other user's comment
        (comment("Tolls will rise next.").findViewById<View>(R.id.vote_up).parent as View).performClick()
        StartedApp.idle { StartedApp.server.commentVotes(critics).isNotEmpty() }
        assertEquals(mapOf("reader" to 1), StartedApp.server.commentVotes(critics))
        StartedApp.idle { comment("Tolls will rise next.").findViewById<TextView>(R.id.vote_up_count).text == "Like (1)" }
        assertEquals("Like (1)", comment("Tolls will rise next.").findViewById<TextView>(R.id.vote_up_count).text.toString())

        // the user edits their own
        pick("The new bridge looks fine.", "Edit")
        assertEquals("The new bridge looks fine.", thread.addCommentView!!.commentText.text.toString())
        thread.addCommentView!!.commentText.text = "The new bridge looks grand."
        post.performClick()
        val edited = listOf("critic: Tolls will rise next.", "reader: The new bridge looks grand.")
        StartedApp.idle { StartedApp.server.comments("a3") == edited && thread.viewSwitcher.currentView !is AddCommentView }
        assertEquals(edited, StartedApp.server.comments("a3"))

        // reports the other user's (job 50), for the reason picked
        pick("Tolls will rise next.", "Report comment")
        val reasons = StartedApp.latestDialog()
        reasons.listView.performItemClick(null, 0, 0)
        StartedApp.idle { StartedApp.server.abuseReports().isNotEmpty() }
        assertEquals(listOf("$critics: Spam (reader)"), StartedApp.server.abuseReports())

        // and deletes their own, once confirmed
        pick("The new bridge looks grand.", "Delete comment")
        StartedApp.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartedApp.idle { !StartedApp.texts(thread).contains("The new bridge looks grand.") }
        assertEquals(listOf("critic: Tolls will rise next."), StartedApp.server.comments("a3"))
        assertTrue(StartedApp.texts(thread).toString(), StartedApp.texts(thread).containsAll(listOf("Comments (1)", "Tolls will rise next.")))
    }
}
