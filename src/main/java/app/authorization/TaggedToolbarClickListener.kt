/*
 * Handles toolbar clicks by tag. Tag 0 closes an email consent fragment with RESULT_OK and asks
 * its result target to refresh. Any other tag presses back on the activity of a local store
 * toolbar.
 */
package app.authorization

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar
import navigation.NavigatorHelper

internal class TaggedToolbarClickListener(private val tag: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 ->
            {
                val fragment = target as EmailConsentFragment
                fragment.closeWithResult(Activity.RESULT_OK, null)
                // The result target refreshes only if it implements ConsentRefreshListener;
                // otherwise nothing follows the close.
                val resultTarget: Fragment? = fragment.findResultTarget()
                (resultTarget as? EmailConsentFragment.ConsentRefreshListener)?.onRefresh()
            }
            else -> {
                val toolBar = target as LocalStoreToolBar
                NavigatorHelper.Companion.activityFrom(toolBar.context)!!.onBackPressed()
            }
        }
    }
}
