/*
 * Closes the authorization screen through its router when a dialog is dismissed. Nothing happens
 * when there is no router.
 */
package app.authorization

import dialogs.DialogCallbacks

class RouterDismissCallback(private val fragment: AuthorizationFragment) : DialogCallbacks.Dismiss {

    override fun onDismiss() {
        fragment.let { owner ->
            owner.routerFragment?.closeFragment(owner)
        }
    }

}
