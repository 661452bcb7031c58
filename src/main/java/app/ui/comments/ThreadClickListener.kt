/*
 * The target is cast according to type when the click happens, so a target that does not match its
 * type throws a ClassCastException then, not at construction.
 */
package app.ui.comments

import android.view.View
import app.auth.LoginState
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

/** [type] 0 toggles the comment form of a comments thread; any other value notifies an article tools listener. */
class ThreadClickListener(@JvmField val type: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val threadView = target as CommentsThreadView
                // If the switcher is showing the add-comment view, the form is open and the click
                // closes it. Otherwise a signed-out user sees the login prompt, and a signed-in
                // user gets an empty form followed by the thread's opened hook.
                if (threadView.viewSwitcher.currentView is AddCommentView) {
                    threadView.commentForm.close()
                } else if (!LoginState.isLoggedIn(threadView.service)) {
                    threadView.loginPrompt.show()
                } else {
                    threadView.commentForm.open(null)
                    threadView.onFormOpened()
                }
            }
            else -> {
                val listener = target as ArticleToolsBlock.ArticleToolsListener
                listener.onActionClick()
            }
        }
    }
}
