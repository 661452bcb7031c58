package app.handlers

import app.actions.EditBookmarkDialog

/**
 * Failure of a reload: kind 4 ends the bookmark dialog's progress and tells the user the error.
 */
class ReloadErrorConsumer(private val kind: Int, private val target: Any) : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        xz.a_2.a(t)
        when (kind) {
            4 -> {
                val dialog = target as EditBookmarkDialog
                dialog.dismissProgress()
                dialog.showError(t)
            }
        }
    }
}
