package app.layout

import androidx.appcompat.widget.SwitchCompat

/**
 * Sets the switch state without handling it as a user change
 */
class SwitchStateCallback(
	private val owner: OemOrderFragment,
	private val switchView: SwitchCompat
) : (Boolean) -> Unit {

	override fun invoke(value: Boolean) {
		// While loadPending is true, SubscriptionSwitchListener ignores the change event this set
		// fires. It is cleared right after.
		owner.loadPending = true
		switchView.isChecked = value
		owner.loadPending = false
	}
}
