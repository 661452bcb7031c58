/*
 * Dialog button handler chosen by type: 0 opens the connectivity monitor from a
 * GiftedIssueCampaignFragment's router, cancels the dialog and finishes the fragment; any other
 * type dismisses the dialog and shows the monitor from a PublicationsListFragment.
 */
package app.callbacks

import android.content.DialogInterface
import app.details.PublicationsListFragment
import app.di4.PressReaderApp as App
import brivatia.BaseFragment2 as BaseFragment

class DialogClickListener(val target: BaseFragment, val type: Int) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		when(type) {
			0 -> {
				val fragment = target as GiftedIssueCampaignFragment
				App.getInstance().connectivityMonitor.open(fragment.mainRouter, null, false)
				dialog.cancel()
				fragment.finish()
			}
			else -> {
				val fragment = target as PublicationsListFragment
				dialog.dismiss()
				App.getInstance().connectivityMonitor.show(fragment.routerFragment)
			}
		}
	}
}
