package app.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.requestFocus

/** Focus actions run on one focus target node. */
object FocusTargetActions {

    /** Moves focus to [target]; true when it took focus. */
    @JvmStatic
    fun perform(target: FocusTargetModifierNode): Boolean {
        val requester = object : FocusRequesterModifierNode {
            override val node: Modifier.Node
                get() = target.node
        }
        return requester.requestFocus()
    }
}
