/*
 * Forwards the given node to FocusTargetActions.perform and returns that result, exactly as
 * FocusNodeLambda does.
 */
package app.focus

import androidx.compose.ui.focus.FocusTargetModifierNode as FocusTargetNode
import kotlin.jvm.internal.Lambda

internal object FocusTargetLambda : Lambda<Any>(1), Function1<FocusTargetNode, Any> {
    override fun invoke(p1: FocusTargetNode): Any {
        return FocusTargetActions.perform(p1)
    }
}
