package binding

import android.widget.TextView
import com.evsanor.pressreader.android.core.catalog.Issue
import io.reactivex.disposables.CompositeDisposable

/** Shows a catalog issue's title in a screen's title view. */
object ArticleBinder {
    /**
     * Puts [issue]'s title into [titleView]. [subscription] is the screen's subscription set, the
     * one that would hold any work tied to the view; setting the text needs none.
     */
    @JvmStatic
    fun bind(subscription: CompositeDisposable, issue: Issue, titleView: TextView) {
        titleView.text = issue.title
    }
}
