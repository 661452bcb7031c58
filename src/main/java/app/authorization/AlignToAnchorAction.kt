/*
 * Centres the target view vertically on the anchor view when invoked.
 */
package app.authorization

import android.view.View

class AlignToAnchorAction(private val anchor: View, private val target: View, private val alignByY: Boolean) : () -> Unit {
    override fun invoke() {
        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        val anchorY: Float = if (alignByY) anchor.y else anchorLocation[1].toFloat()
        // Anchor top plus half its height minus half the target height: anchor at 100, height 40,
        // target height 20 gives 110.
        target.y = (anchorY + anchor.height / 2 - target.height / 2)
    }
}
