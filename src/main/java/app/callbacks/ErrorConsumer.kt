/*
 * Error handler chosen by type: 0 hides a GiftedIssueCampaignFragment's progress view and, while
 * the fragment is still attached, shows a dialog whose content depends on connectivity; any other
 * type passes the error to a function target.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.app.b_2
import com.guardian.editions.R
import app.core.NetworkUtils
import functional.ThrowingConsumer

class ErrorConsumer(val type: Int,val target: Any) : ThrowingConsumer<Any?> {
	override fun accept(item: Any?) {
		when (type) {
			0 -> {
				val fragment = target as GiftedIssueCampaignFragment
				fragment.progressView.visibility = View.GONE
				// The progress view is hidden before this check so it goes away even when no
				// dialog can be shown.
				if (fragment.activity == null || !fragment.isAdded) return
				if (!NetworkUtils.isConnected()) {
					val alertDialog = b_2.a_2(fragment.activity!!)
					alertDialog.h(R.string.error_no_internet_connection)
					alertDialog.b(R.string.error_no_internet_connection_description)
					alertDialog.e(R.string.close, DismissDialogListener(fragment))
					alertDialog.c(R.string.main_settings,
						OpenWirelessSettingsListener(fragment))
					alertDialog.i()
				} else {
					val alertDialog = b_2.a_2(fragment.activity!!)
					alertDialog.h(R.string.unexpected_error)
					alertDialog.b(R.string.unexpected_error_description)
					alertDialog.e(R.string.close, DismissAndFinishListener(fragment))
					alertDialog.c(R.string.contact_us, DialogClickListener(fragment, 0))
					alertDialog.i()
				}
			}
			else -> {
				(target as Function1<Any?, Unit>)(item)
			}
		}
	}
}
