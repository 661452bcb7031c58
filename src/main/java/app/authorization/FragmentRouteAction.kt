/*
 * Closes the owning authorization screen when a router action reports an AuthorizationFragment as
 * its target, and ignores all other targets.
 */
package app.authorization

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.pressreader.android.core.RouterFragment
import router.RouterActionHolder
import timber.log.Timber

class FragmentRouteAction(
    private val routerFragment: RouterFragment,
    private val callback: RouterActionHolder,
    private val fragment: AuthorizationFragment,
) :
    (RouterFragment, FragmentManager, Fragment) -> Unit {

    override fun invoke(router: RouterFragment, fragmentManager: FragmentManager, target: Fragment) {
        val owner = fragment
        if (target is AuthorizationFragment) {
            routerFragment.apply {
                // The callback is unregistered from the constructor's router first, then the owner
                // asks its own router to close it.
                unregisterCleaner(callback)
                try {
                    owner.routerFragment?.closeFragment(owner)
                } catch (e: NullPointerException) {
                    // A NullPointerException raised while closing is only logged at debug level,
                    // so it does not propagate out of the action.
                    Timber.d(e)
                }
            }
        }
    }
}
