/*
 * On click, opens the edit-personal-info fragment for the signed-in service. It passes the service
 * id, the user info and a request code in a Bundle, and names the FlowViewModel as the fragment's
 * target, both by weak reference and by instance id.
 */
package app.account2

import android.os.Bundle
import android.view.View
import app.core.NoOpFragmentActionTwo
import app.util.DeviceUtils
import java.lang.ref.WeakReference

class EditPersonalInfoClickListener(
        private val b: AccountState,
        private val c: FlowViewModel
): View.OnClickListener {
    override fun onClick(it: View?) {
        b.openEditPersonalInfo(c)
    }

    private fun AccountState.openEditPersonalInfo(
            c: FlowViewModel
    ) {
        // A missing service or a signed-out one ends the click with nothing shown.
        if (service == null || !service.isSignedIn()) {
            return
        }

        val pageController = c.pageController
        val rf = c.dialogRouter
        val serviceId = service.id
        val bundle = Bundle()

        bundle.putLong("preferred_service", serviceId)
        bundle.putParcelable("user_info", userInfo)
        bundle.putInt("requestForResult", 20002)

        val editPersonalInfoFragment = pageController.fragmentFactory.createEditPersonalInfoFragment(bundle)
        editPersonalInfoFragment.targetFragment = WeakReference(c)
        editPersonalInfoFragment.targetInstanceId = c.instanceId

        // On tablets the fragment shows as a dialog through the router's child fragment manager,
        // and on other devices through showFragment. With no router, nothing appears.
        if (DeviceUtils.isTablet()) {
            rf?.childFragmentManager?.let {
                editPersonalInfoFragment.show(it, "EditPersonalInfoFragment")
            }
        } else {
            rf?.showFragment(editPersonalInfoFragment, null, NoOpFragmentActionTwo)
        }
    }
}
