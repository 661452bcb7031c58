/*
 * Handles a failure by type: 0 clears a GiftedIssueCampaignFragment's loading flag and toasts a
 * connection error; any other type forwards the value to a function target.
 */
package app.callbacks

import android.widget.Toast
import com.guardian.editions.R
import functional.ThrowingConsumer

class ConnectionErrorConsumer(val type: Int, val target: Any) : ThrowingConsumer<Any?> {
	override fun accept(t: Any?) {
		when(type) {
			0 -> {
				val fragment = target as GiftedIssueCampaignFragment
				fragment.loading = false
				Toast.makeText(fragment.activity, R.string.error_connection, Toast.LENGTH_SHORT).show()
			}
			else -> {
				(target as  (Any?) -> Unit)(t)
			}
		}

	}
}
