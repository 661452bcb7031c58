/*
 * Opens the target fragment's translate dialog whenever the view is clicked.
 */
package app.reader.toolbar

import android.view.View

class ActionClickListener2(
    private val target: RalraRoTextFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        target.showTranslateDialog()
    }
}
