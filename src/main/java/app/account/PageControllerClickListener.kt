/*
 * Opens the account management link from the owner's configuration through the page controller.
 */
package app.account

import android.view.View

class PageControllerClickListener(val owner: AccountFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.pageController.openUrl(owner.activity, owner.configuration.account.management.link)
    }

}
