/*
 * Forwards each checked-state change of a compound button to the flow view model as a Toggle2
 * action carrying the new state.
 */
package app.account2

import android.widget.CompoundButton

class CheckedChangeListener(private val owner: FlowViewModel) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val fragment = owner
        fragment.dispatch(Actions.Toggle2(isChecked))
    }
}
