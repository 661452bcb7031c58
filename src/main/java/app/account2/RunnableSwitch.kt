/*
 * By kind, 0 sends Loading(false) to the AccountPresenter; any other kind asks a non-null Issue's
 * layout, if it has one, to fetch page sets.
 */
package app.account2

import app.library3.Issue
import functional.ThrowingRunnable

class RunnableSwitch(private val kind: Int, private val target: Any?) : ThrowingRunnable {
    override fun run() {
        when(kind) {
            0 -> (target as AccountPresenter).update(BackHandler.Loading( false))
            else -> (target as Issue?)?.apply { layout?.fetchPageSets(null) }
        }
    }
}
