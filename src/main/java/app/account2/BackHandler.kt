package app.account2

import app.auth.oauth.SignInOption
import com.evsanor.pressreader.android.core.Service

/**
 * The one-off effects [AccountPresenter] sends to the account screen: screens to open, errors to
 * show and state the view applies once.
 */
abstract class BackHandler {

    /** Closes the open service. */
    object CloseService : BackHandler()

    /** Opens the service [serviceId]. */
    class OpenService(val serviceId: Long) : BackHandler()

    /** Opens the subscription management [profile] page, signed with [token]. */
    class OpenWebView(val profile: Any?, val token: String?) : BackHandler()

    /** Shows an error; [message] may be null. */
    open class ShowError(val message: String?) : BackHandler()

    /** A request failed with [message]. */
    class Failure(message: String?) : ShowError(message)

    /** Connects [service] through the sign-in [option]. */
    class Connect(val option: SignInOption, val service: Service) : BackHandler()

    /** The sign-in [option] needs the user to sign in first. */
    class SignInRequired(val option: SignInOption) : BackHandler()

    object ManagedSubscription : BackHandler()

    object SettingsOpened : BackHandler()

    object LoggedOut : BackHandler()

    object AccountDeleted : BackHandler()

    /** Shows or hides the progress. */
    class Loading(val isLoading: Boolean) : BackHandler()

    /** Allows or blocks going back. */
    class Enabled(val enabled: Boolean) : BackHandler()
}
