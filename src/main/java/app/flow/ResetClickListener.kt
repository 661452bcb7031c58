/*
 * Click handler whose action code picks the owner's type: 0 resets a FlowFragment's feed; any
 * other code casts to TrialExpiredFragment and calls its listener's onNo, if a listener is set.
 */
package app.flow

import android.view.View
import app.feed.FeedBase
import app.layout.TrialExpiredFragment
import com.evsanor.pressreader.android.flow.base.FlowFragment
import brivatia.BaseFragment2

class ResetClickListener(private val owner: BaseFragment2, private val action: Int) : View.OnClickListener {

    companion object {
        private const val ACTION_RESET = 0;
    }

    override fun onClick(view: View) {
        when (action) {
            ACTION_RESET -> with(owner as FlowFragment) {
                // Hides the disclaimer, then empties current and pending items and clears the
                // current item before refresh. Only then is the translation listener removed, so
                // refresh starts from an empty feed.
                translationDisclaimer.visibility = View.GONE
                val feedBase: FeedBase = adapter.provider
                feedBase.items.clear()
                feedBase.pendingItems.clear()
                feedBase.current = null
                feedBase.refresh()
                applyTranslationListener(null)
            }
            else -> with(owner as TrialExpiredFragment) {
                listener?.onNo()
            }
        }
    }

}
