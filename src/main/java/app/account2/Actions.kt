package app.account2

import app.auth.oauth.AuthSettings
import app.auth.oauth.SignInOption

/**
 * What the account screen asks of its presenter ([AccountPresenter.handleEvent]): load or refresh
 * the account, sign in with a provider, change settings, and the taps on the screen's rows.
 */
abstract class Actions {

    /** The screen was left: the open service is closed. */
    object Reset : Actions()

    /** The screen's service is known: it is opened. */
    object ServiceLoaded : Actions()

    /** Switches the service's reading mode. */
    object Toggle : Actions()

    /** Opens the management page of the subscription profile [profileId]. */
    class ProfileSelected(val profileId: String) : Actions()

    /** Loads the account data again, off the main thread. */
    object Refresh : Actions()

    /** Signs in with [option]; with [settings], its subscription profile is loaded first. */
    open class SignIn(val option: SignInOption, val settings: AuthSettings?) : Actions()

    /** A provider row was chosen together with its sign-in settings. */
    class SelectProvider(provider: SignInOption, action: AuthSettings) : SignIn(provider, action)

    /** Loads the account data. */
    object Load : Actions()

    /** Unlinks the external system [externalSystemId] from the profile. */
    class RemoveExternalSystem(val externalSystemId: String) : Actions()

    /** Cancels the bundle [configurationId]. */
    class ProfileConfig(val configurationId: Int) : Actions()

    /** The news notifications switch changed to [enabled]. */
    open class NotificationsChanged(val enabled: Boolean) : Actions()

    /** The marketing notifications switch changed to [enabled]. */
    open class MarketingChanged(val enabled: Boolean) : Actions()

    object LoadProfileImage : Actions()

    object ManageSubscription : Actions()

    object ManageSettings : Actions()

    object Logout : Actions()

    object Delete : Actions()

    /** The "more" row was tapped. */
    object ShowMore : Actions()

    /** The confirm button was tapped. */
    object Confirm : Actions()

    /** The dialog was closed. */
    object Dismiss : Actions()

    /** The first switch of the settings, the news notifications, changed to [enabled]. */
    class Toggle1(enabled: Boolean) : NotificationsChanged(enabled)

    /** The second switch of the settings, the marketing notifications, changed to [enabled]. */
    class Toggle2(enabled: Boolean) : MarketingChanged(enabled)

    /** The first item of a provider's menu was chosen for provider [providerId]. */
    class Item1(val providerId: String) : Actions()

    /** The second item of a provider's menu was chosen for provider [providerId]. */
    class Item2(val providerId: String) : Actions()

    /** Opens [url]. */
    class OpenLink(val url: String) : Actions()
}
