/*
 * Handles a click by the kind code fixed at construction. Kind 0 acts as back on the target
 * fragment's activity, and kind 1 opens the first article of a flow fragment. Kind 2 dismisses the
 * dialog of a holder, and any other kind runs a no-argument callback.
 */
package app.account2

import android.view.View
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.flow.base.FlowFragment
import dialogs.DialogHolder

class MultiClickListener2(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as Fragment
                val activity = fragment.activity
                // A fragment that has no activity skips the back press instead of failing.
                activity?.onBackPressed()
            }

            1 -> {
                val fragment = target as FlowFragment
                fragment.openFirstArticle()
            }

            2 -> {
                val holder = (target as DialogHolder)
                holder.dialog.dismiss()
            }

            else -> {
                val clickListener = target as Function0<Unit>
                clickListener()
            }
        }
    }
}
