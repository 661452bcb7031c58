/*
 * Dispatches a callback by kind: kinds 0 to 4 call target as a one-argument function with p0, and
 * every other kind treats target as an ErrorDialogPresenter and builds a network-error dialog for
 * its activity.
 */
package app.issues

import app.callbacks3.ErrorDialogCancelListener
import app.callbacks3.ErrorDialogDismissListener
import app.callbacks3.ErrorDialogPresenter
import com.guardian.editions.R

@Suppress("UNCHECKED_CAST", "ClassName")
class TaskConsumer(private val kind: Int, private val target: Any)  : mt.e_2<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Any?)(p0)
            1 -> (target as (Any?) -> Any?)(p0)
            2 -> (target as (Any?) -> Any?)(p0)
            3 -> (target as (Any?) -> Any?)(p0)
            4 -> (target as (Any?) -> Any?)(p0)
            else -> {
                // A target that does not match its kind fails the cast with ClassCastException.
                val presenter = target as ErrorDialogPresenter
                val builder = androidx.appcompat.app.b_2.a_2(m.d_2(presenter.activity, R.style.Theme_Pressreader))
                builder.h(R.string.error_dialog_title)
                builder.b(R.string.error_network_error)
                // Cancel and dismiss both report back to the same presenter through their own
                // listeners.
                builder.c(R.string.btn_cancel, ErrorDialogCancelListener(presenter))
                builder.a.o = ErrorDialogDismissListener(presenter)
                builder.i()
            }
        }
    }
}
