/*
 * Accepts a value and acts by kind. Kinds 0 to 3 pass it to a stored function. Any other kind
 * treats it as a Throwable for a FeedAdapter: it logs the error, shows a short network-error toast
 * and resets the adapter's items with updates suppressed. It then notifies the adapter, runs any
 * pending action and calls the completion listener.
 */
package app.account2

import android.widget.Toast
import app.collections.bookmark.FeedAdapter
import app.di4.PressReaderApp
import com.guardian.editions.R
import functional.ThrowingConsumer
import logging.Logger

class ErrorConsumer(private val kind: Int, private val target: Any) : ThrowingConsumer<Any> {
    override fun accept(it: Any) {
        when (kind) {
            0 -> (target as (Any) -> Unit)(it)
            1 -> (target as (Any) -> Unit)(it)
            2 -> (target as (Any) -> Unit)(it)
            3 -> (target as (Any) -> Unit)(it)
            else -> {
                val adapter = target as FeedAdapter
                val e = it as Throwable
                Logger.error(e)
                Toast.makeText(
                    PressReaderApp.getInstance().context,
                    PressReaderApp.getInstance().context.getString(R.string.error_network_error),
                    Toast.LENGTH_SHORT
                ).show()
                adapter.suppressUpdates = true
                adapter.resetItems()
                adapter.suppressUpdates = false
                adapter.notifyChanged()
                adapter.suppressUpdates = false
                // The pending action runs only once
                val pending = adapter.pendingAction
                if (pending != null) {
                    adapter.pendingAction = null
                    pending.run()
                }
                // The completion listener runs on every error, whether or not a pending action was
                // present.
                val completion = adapter.completionListener
                completion?.run()
            }
        }
    }
}
