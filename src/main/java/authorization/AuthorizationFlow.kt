package authorization

import app.search2.CompletionStatus
import auth.AuthorizationEvent
import bus.AppEventBus
import com.evsanor.pressreader.android.core.Service
import io.reactivex.disposables.CompositeDisposable

/**
 * Automatic sign-in at start: a service that is already authorized completes at once and is
 * announced on the app event bus; any other service leaves sign-in to the user.
 */
class AuthorizationFlow private constructor() {

    fun start(
        service: Service?,
        @Suppress("UNUSED_PARAMETER") disposables: CompositeDisposable,
        callback: (CompletionStatus) -> Unit
    ) {
        if (service != null && service.isAuthorized()) {
            AppEventBus.instance.post(AuthorizationEvent.UserSignedIn(service.userName.orEmpty()))
            callback(CompletionStatus.COMPLETED)
        } else {
            callback(CompletionStatus.NOT_COMPLETED)
        }
    }

    companion object {
        private val instance = AuthorizationFlow()

        @JvmStatic
        fun getInstance(): AuthorizationFlow = instance
    }
}
