/*
 * Routes a click by action code: 0 makes the owner a FlowFragment and calls its internal
 * handleAction; any other code makes it a TrialExpiredFragment. The owner must match the code, or
 * the cast throws.
 */
package app.flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.layout.TrialExpiredFragment
import brivatia.BaseFragment2

class ActionClickListener(private val owner: BaseFragment2, private val action: Int) : View.OnClickListener {

    companion object {
        private const val ACTION_HANDLE = 0;
    }

    override fun onClick(view: View) {
        when (action) {
            ACTION_HANDLE -> (owner as FlowFragment).internalListener.handleAction()
            else -> with(owner as TrialExpiredFragment) {
                // A missing IS_FREE_TRIAL_EXPIRED argument counts as true, so it dismisses; a null
                // listener makes either branch do nothing.
                if (args.getBoolean("IS_FREE_TRIAL_EXPIRED", true))
                    listener?.onDismiss()
                else
                    listener?.onPrimaryAction()
            }
        }
    }
}
