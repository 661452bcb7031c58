/*
 * Switches the radio toolbar to its text title by showing the title view and hiding the masthead
 * view in the fragment's binding.
 */
package radio.ui

import app.extensions.LayoutInflaters
import databinding.RadioBinding
import kotlin.jvm.internal.Lambda

class ToolbarUpdater(
    private val owner: RadioFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val fragment = owner
        LayoutInflaters.show((fragment.requireBinding() as RadioBinding).radioToolbarTitle)
        LayoutInflaters.hide((fragment.requireBinding() as RadioBinding).radioToolbarMasthead)
        return Unit
    }
}
