/*
 * Dispatches an accepted value by kind. Kinds 0 and 1 both call target as a one-argument function
 * with t. Any other kind treats target as a comments thread view and t as a Throwable, dismisses
 * the view's progress and shows the error in a long toast.
 */
package app.di.feature

import android.widget.Toast
import com.guardian.editions.R
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import app.di4.PressReaderApp

class TaskConsumer(val kind: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?): Unit = when(kind) {
        0 -> (target as (Any?) -> Unit).invoke(t)
        1 -> (target as (Any?) -> Unit).invoke(t)
        else -> {
            val view: BaseCommentsThreadView = target as BaseCommentsThreadView
            val error: Throwable = t as Throwable
            val u = BaseCommentsThreadView.defaultStyle
            view.dismissProgress();
            // The bookmark-limit message is replaced with the app's string resource; any other
            // message is shown as it is.
            val s = if (error.message == "BookmarkLimitPerIssueExceeded") PressReaderApp.getInstance().appContext.resources.getString(R.string.error_bookmark_limit_per_issue_exceeded) else  error.message
            Toast.makeText(PressReaderApp.getInstance().appContext.applicationContext, s, Toast.LENGTH_LONG).show()
        }
    }
}
