/*
 * On success, reports a service change carrying the provider fixed at construction; the Service
 * passed in is ignored.
 */
package app.authorization

import com.evsanor.pressreader.android.core.Service
import app.auth.oauth.SignInOption

internal class ServiceSelectedLambda(
    private val viewModel: SignInViewModel,
    private val provider: SignInOption?
) :
    (Service?) -> Unit {
    override operator fun invoke(service: Service?) {
        viewModel.sendEvent(ServiceChangeEvent.OnServiceChanged(provider))
    }
}
