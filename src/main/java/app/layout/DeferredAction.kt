/*
 * Runs one of two deferred actions, chosen by tag, and casts the untyped target and payload to the
 * types that branch needs.
 */
package app.layout

import app.article.Article
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import functional.ThrowingRunnable
import navigation.Navigator
import offline.tasks.DeleteCollectionTask

class DeferredAction(
    private val tag: Int,
    private val target: Any?,
    private val payload: Any?
) : ThrowingRunnable {
    override fun run() {
        // Tag 0 refreshes an Article in a MyLibraryFragment. Any other tag refreshes the service
        // manager, then runs a DeleteCollectionTask with the Collection's id. A target or payload
        // of the wrong type throws ClassCastException.
        when (tag) {
            0 -> { MyLibraryFragment.DEFAULT_VALUE; (target as MyLibraryFragment).refreshItem(payload as Article) }
            else -> { PressReaderApp.getInstance().serviceManager.refresh(); Navigator.execute(target as DeleteCollectionTask, (payload as Collection).id) }
        }
    }
}
