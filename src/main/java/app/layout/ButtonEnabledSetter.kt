/*
 * Adapts a MaterialButton into a Boolean callback that sets its enabled state on each call.
 */
package app.layout

import com.google.android.material.button.MaterialButton

class ButtonEnabledSetter(
    private val button: MaterialButton
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        button.isEnabled = enabled
    }
}
