/*
 * Handles a click by kind code. 0 finishes the authorization screen with result code 2 and false,
 * 1 triggers back navigation on the activity found from a page toolbar's context, and any other
 * value retries the home screen.
 */
package app.authorization

import android.view.View
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.home.HomeFragment2
import navigation.NavigationController

class MultiClickListener(
    val kind : Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        when(kind) {
            0 -> {
                val fragment = target as AuthorizationFragment
                fragment.finishWithResult(2, false)
            }

            1 -> {
                val toolbar = target as PageViewToolbar
                NavigationController.Helpers.findActivity(toolbar.context).onBackPressed()
            }

            else -> {
                val homeFragment = target as HomeFragment2
                homeFragment.onRetry()
            }
        }
    }

}
