/*
 * Passes the given focus target node to FocusTargetActions.perform and returns its result
 * unchanged.
 */
package app.focus

import androidx.compose.ui.focus.FocusTargetModifierNode as FocusTargetNode
import kotlin.jvm.internal.Lambda

internal object FocusNodeLambda : Lambda<Any>(1), Function1<FocusTargetNode, Any> {
    override fun invoke(focusNode: FocusTargetNode): Any {
        return FocusTargetActions.perform(focusNode)
    }
}
