/*
 * Forwards each checked-state change of a compound button to the flow view model as a Toggle1
 * action carrying the new state.
 */
package app.account2

import android.widget.CompoundButton

class OnCheckedToggleListener(private val owner: FlowViewModel) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val fragment = owner
        fragment.dispatch(Actions.Toggle1(isChecked))
    }
}
