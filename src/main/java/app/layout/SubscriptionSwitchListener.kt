/*
 * Turns a toggle of the subscription switch into a saving flag, an updated enabled value pushed to
 * isDownloadingSubject, and a call to IxnoTorManager.startIxnoTor with a DownloadCallback that
 * carries the new state.
 */
package app.layout

import android.widget.CompoundButton
import app.ixnotor.IxnoTorManager

/**
 * Switch listener binds subscription
 */
class SubscriptionSwitchListener(
	private val owner: OemOrderFragment,
	private val viewModel: IssueViewModel
) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// ignore changes made while the switch state is being restored
		if (!owner.loadPending) {
			// SwitchStateCallback raises loadPending while it sets the switch, so only user
			// toggles get past the check.
			viewModel.setSavingFlag(true)
			viewModel.result.enabled = isChecked
			viewModel.isDownloadingSubject.c(viewModel.result.enabled)
			IxnoTorManager.startIxnoTor(
				viewModel.result.service,
				DownloadCallback(viewModel, isChecked),
				viewModel.result.cid,
				viewModel.result.notificationsEnabled,
				viewModel.result.enabled,
				viewModel.result.notificationsEnabled
			)
		}
	}
}
