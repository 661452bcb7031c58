/*
 * Sets the switch from code with the shared flag raised for the whole change, so the checked
 * listener that shares the flag ignores it.
 */
package app.publications.browse

import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

class SwitchCheckedLambda(
    private val isProgrammaticChange: Ref.BooleanRef,
    private val switchView: SwitchCompat
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isProgrammaticChange.element = true
        switchView.isChecked = checked
        isProgrammaticChange.element = false
    }
}
