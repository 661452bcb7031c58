/*
 * Returns to the home page: clears the child router's stack first, then opens the home page with a
 * fragment the page controller creates for it.
 */
package app.account

import android.view.View

class PageSelectClickListener(val owner: AccountFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val arg = owner.childRouterFragment
        arg.clearStack()

        val pageController = owner.pageController
        val router = owner.childRouterFragment
        val page = pageController.homeProvider.homePage()
        router.openPage(page, pageController.createFragment(page))
    }

}
