/*
 * Maps any FocusDirection, here aliased AdBlockViewHolder, to FocusDefaults.DEFAULT, ignoring the
 * argument.
 */
package app.focus

import androidx.compose.ui.focus.FocusDirection as AdBlockViewHolder
import kotlin.jvm.internal.Lambda

internal object FieldSelectorLambda : Lambda<Any>(1), Function1<AdBlockViewHolder, Any> {
    override fun invoke(p1: AdBlockViewHolder): Any {
        return FocusDefaults.DEFAULT
    }
}
