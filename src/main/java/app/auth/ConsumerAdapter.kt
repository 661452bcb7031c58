/*
 * Routes one consumed item by kind. Kind 0 makes the item the presenter's selected Service and
 * confirms internal memory, and 1 passes the item to a stored function. Any other kind treats it
 * as a Throwable and dismisses the comments view's progress. Target and item types must match the
 * kind, or the casts throw ClassCastException.
 */
package app.auth

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

class ConsumerAdapter(private val kind: Int, private val target: Any) : mt.e_2<Any?> {
    override fun accept(item: Any?) {
        when (kind) {
            0 -> {
                val adapter = target as AuthorizationPresenter
                adapter.selectedService = item as Service
                adapter.confirmInternalMemory(true)
            }
            1 -> {
                val adapter = target as (Any?) -> Any?
                adapter.invoke(item)
            }
            else -> {
                val adapter = target as BaseCommentsThreadView
                val throwable = item as Throwable
                xz.a_2.a(throwable)
                adapter.dismissProgress()
            }
        }
    }
}
