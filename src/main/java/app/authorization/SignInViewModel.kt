package app.authorization

import app.catalog2.AccountProviderManager
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import auth.AuthorizationEvent
import auth.AuthorizationTask
import bus.EventBus
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.RestRequest
import app.events.ManualSignInEvent
import rx.DisposableUtils
import services.ServiceResolver
import app.startup.AppConfiguration
import app.startup.Cache
import viewmodel.BaseViewModel
import app.events.TrialSubscriptionDialogEvent
import com.evsanor.pressreader.android.core.Service
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Holds and processes the state of the sign-in screen.
 * @property analyticsService for tracking analytics
 */
class SignInViewModel(
    val analyticsService: AnalyticsTracker,
    val appConfiguration: AppConfiguration,
    val generalInfo: Cache,
    val serviceManager: ServiceManager,
    val deviceAuthorizationManager: AuthorizationManager,
    val clientConfigRepository: AccountProviderManager
) : BaseViewModel<AuthorizationAction, RecoveryState, ServiceChangeEvent>() {

    /**
     * Compared against provider keys when a social sign-in is dismissed.
     */
    var email: String? = null
    var selectedProviderId: String? = null
    var authToken: String? = null
    var errorMessage: String? = null

    /**
     * Tells whether sign-in is available for the current service.
     */
    val isSignInAvailable: Boolean
        get() = !isSignInDisabled && appConfiguration.accounts.signInEnabled && (serviceManager.defaultService() != null)

    var isFormValid: Boolean = false
    var isSigningIn: Boolean = false
    var isRecovering: Boolean = false
    var isAwaitingReply: Boolean = false
    var isBusy: Boolean = false
    var isSubscribed: Boolean = false
    var isNewsOptIn = false
    var isSubmitting: Boolean = false
    var isPromoOptIn = false
    var isSignInDisabled = false
    val disposables = lt.a_2()

    /** Unlinks sign-in providers from the profile. */
    val accountService: ProviderAccountService by lazy { ProviderAccountService(serviceManager, disposables) }
    val isSignInEnabled = appConfiguration.signIn.enabled

    /** Analytics of the sign-in screen. */
    val eventTracker: AnalyticsTracker
        get() = analyticsService

    // Launch arguments of the sign-in screen, set by the fragment before use.
    var isUserSigningUp = false
    var showSkipButton = false
    var serverUrl: String? = null
    var hasServerUrl = false
    var skipToEmailLogin = false
    var recoveryPassword = false
    var showOnboardingText = false
    var provider: String? = null
    var navigateToTrialDialog = false
    var returnToPayment = false
    var username: String? = null
    var password: String? = null
    var toLocalStore = false
    var openBookmarks = false

    /** The onboarding page is skipped when the screen opens straight on the form or on recovery. */
    val skipOnboarding: Boolean
        get() = skipToEmailLogin || recoveryPassword

    /**
     * True when sign-in was opened on the way somewhere (payment, the local store, bookmarks), so
     * moving on to sign-up carries the screen's arguments along.
     */
    val forwardArguments: Boolean
        get() = returnToPayment || toLocalStore || openBookmarks

    /** A user name handed in by the caller is kept over one returned by password recovery. */
    val preserveUserName: Boolean
        get() = !username.isNullOrEmpty()

    val accountSettings: AppConfiguration.AccountSettings
        get() = appConfiguration.accountSettings

    private val loading = MutableStateFlow(false)

    /** True while a user name and password sign-in runs. */
    val isLoading: StateFlow<Boolean>
        get() = loading

    /** Marks the user name and password sign-in as running ([isLoading]) or ended. */
    fun signingIn(running: Boolean) {
        isSigningIn = running
        loading.value = running
    }

    /** True while a password recovery request runs. */
    val isRecoveryLoading: Flow<Boolean> = state.map { it is RecoveryState.Loading }

    /** The screen opens as an onboarding page (with its own text) rather than the plain form. */
    fun isOnboarding(): Boolean = showOnboardingText && !isUserSigningUp

    fun onSetupAction(action: SetupAction) {
        when (action) {
            SetupAction.Start -> {
                appConfiguration.launchSettings.handled = true
                onAction(AuthorizationAction.Initial)
            }
        }
    }

    fun recoverPassword(userName: String) {
        onAction(AuthorizationAction.RecoveryAction(userName))
    }

    /**
     * The answer to a password recovery (SignedInRunnable's event, for the name the instructions
     * went to) is the screen's recovery success; other events go on the event bus.
     */
    override fun emit(event: Any) {
        if (event is AuthorizationEvent.UserSignedIn) {
            updateState(RecoveryState.RecoveryStateSuccess(event.userName))
        } else {
            super.emit(event)
        }
    }

    /** Asks the service manager to reload [service] after a provider's sign-in was dismissed. */
    fun refreshService(service: Service) {
        serviceManager.updateService(service, true)
    }

    /**
     * Analytics records one authorization view per view model instance.
     */
    init {
        analyticsService.trackAuthorizationView()
    }

    override fun onCleared() {
        // Disposes every request observer added below, so callbacks stop after the screen is
        // cleared.
        disposables.d()
    }

    override fun getInitialState(): RecoveryState =
        RecoveryState.Idle

    override fun onEvent(event: AuthorizationAction) {
        when (event) {
            AuthorizationAction.Initial -> {
                clientConfigRepository
                    .providersFor("signIn")
                    .run { ServiceChangeEvent.SocialOptionProvided(this) }
                    .run { sendEvent(this) }
            }

            AuthorizationAction.Dismissed -> {
                // A missing or null selectedProviderId is passed on as the state's provider rather
                // than failing here.
                clientConfigRepository
                    .providersFor("manageAccount")[selectedProviderId]
                    .run { RecoveryState.SocialProviderState(this) }
                    .run { updateState(this) }
            }

            is AuthorizationAction.RecoveryAction -> {
                val email = event.userName
                // Loading is set before the request starts, so the UI is busy until an outcome
                // arrives.
                updateState(RecoveryState.Loading)
                val json = JsonObject()
                json.addProperty("logonName", email)
                val request = RestRequest(ServiceResolver.current(), "auth/RecoverPassword")
                request.jsonBody = json.toString()
                val completable = rt.k_2(request.post())
                // Failures become RecoveryStateError through ThrowableEventLambda.
                val observer = qt.f_2(
                    SignedInRunnable(this, email),
                    TaggedLambdaConsumer(0, ThrowableEventLambda(this))
                )
                completable.a(observer)
                // Tracked so that onCleared can dispose a request that is still in flight.
                DisposableUtils.add(disposables, observer)
            }

            is AuthorizationAction.OnServiceChangeRequired -> {
                val provider = event.provider
                val manager = deviceAuthorizationManager
                val single = wt.p_2(AuthorizationTask(0, manager)).p(fu.a_2.c)
                // One outcome sends the event's provider, and the other, handled by
                // NullProviderLambda, sends a change with a null provider.
                val observer = qt.g_2<Any?>(
                    TaggedConsumer(0, ServiceSelectedLambda(this, provider)),
                    TaggedLambdaConsumer(0, NullProviderLambda(this))
                )
                single.d(observer)
                DisposableUtils.add(disposables, observer)
            }
            AuthorizationAction.Cancelled -> EventBus.instance.post(ManualSignInEvent(serviceManager.currentService()))
            is AuthorizationAction.SocialNetworkActivityResult -> {
                clientConfigRepository.onActivityResult(event.requestCode, event.resultCode, event.data)
            }
            // Every manageAccount provider is reset, not only the selected one.
            AuthorizationAction.Completed -> clientConfigRepository.providersFor("manageAccount").values.forEach { it.reset() }
            // No stored credentials can be read on this device, so the sign-in options are shown.
            AuthorizationAction.RequestCredentials, AuthorizationAction.PermissionsResult ->
                sendEvent(ServiceChangeEvent.SocialOptionProvided(clientConfigRepository.providersFor("signIn")))
            AuthorizationAction.ProviderSignIn -> {
                val option = clientConfigRepository.providersFor("signIn")[provider]
                if (option != null) {
                    onEvent(AuthorizationAction.OnServiceChangeRequired(option))
                } else {
                    sendEvent(ServiceChangeEvent.OnServiceChanged(null))
                }
            }
            AuthorizationAction.NavigateToTrial -> emit(TrialSubscriptionDialogEvent(null))
            is AuthorizationAction.ActivityResult ->
                clientConfigRepository.onActivityResult(event.requestCode, event.resultCode, event.data)
        }
    }
}
