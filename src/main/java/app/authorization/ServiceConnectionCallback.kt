/*
 * After a service selection, either removes the provider or unregisters the device from it,
 * depending on the remove flag. It then hides progress and closes the screen with RESULT_OK and
 * that flag.
 */
package app.authorization

import android.app.Activity
import app.auth.AuthorizationPresenter
import com.evsanor.pressreader.android.core.Service
import app.auth.oauth.SignInOption

class ServiceConnectionCallback(
    private val remove: Boolean,
    private val fragment: AuthorizationFragment,
    private val provider: SignInOption,
    private val service: Service,
) : AuthorizationPresenter.ServiceSelectionListener {

    override fun onServiceSelected(service: Service, succeeded: Boolean) = fragment.run {
        if (remove) {
            viewModel.accountService.removeProvider(provider.id)
        } else {
            // The qualified service is the one captured at construction, not the callback
            // parameter of the same name.
            viewModel.accountService.unregisterDevice(this@ServiceConnectionCallback.service, provider.id)
        }
        hideProgressDialog()
        finishWithResult(Activity.RESULT_OK, remove)
    }
}
