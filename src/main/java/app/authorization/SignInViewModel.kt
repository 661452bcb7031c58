package app.authorization

import app.catalog2.AccountProviderManager
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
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
    val isSignInEnabled = appConfiguration.signIn.enabled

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
        }
    }
}
