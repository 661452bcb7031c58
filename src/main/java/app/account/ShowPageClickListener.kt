/*
 * Clears the child router's stack on click and, only when the fragment is not embedded, shows the
 * root page via NavigationController.
 */
package app.account

import android.view.View
import navigation.NavigationController

class ShowPageClickListener(
    val owner: AccountFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val router = owner.childRouterFragment
        router.clearStack()
        if (!owner.embedded) {
            NavigationController.showRoot(owner.pageController, owner.childRouterFragment)
        }
    }

}
