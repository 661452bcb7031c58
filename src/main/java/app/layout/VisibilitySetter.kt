/*
 * Boolean callback that shows a view or removes it from layout with GONE.
 */
package app.layout

import android.view.View

class VisibilitySetter(
    private val view: View
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
