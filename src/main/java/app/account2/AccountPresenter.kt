/*
 * Drives the account screen: handleEvent turns each view action into a one-off BackHandler effect,
 * or into RxJava work whose results are copied into the AccountState held by stateHolder.
 * loadAccountData does most of the loading. It fills in the subscription status, linked sign-in
 * providers, user info and avatar URL, and several actions call it again after their network
 * change succeeds. Much of the work reads the mutable service field, so that field must be set
 * before actions arrive; while it is null, several actions do nothing. Every subscription is added
 * to one CompositeDisposable, which dispose() tears down.
 */
package app.account2

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.di4.PressReaderApp
import app.auth.AuthorizationManager
import authurl.GetAuthUrlUseCase
import clientconfig.AccountProviderRepository
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.AuthService
import com.evsanor.pressreader.android.core.net.RestRequest
import app.startup.AppConfiguration
import core.GlobalFlags
import app.core.ReachabilityRefreshTask
import app.core.ProductCatalog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.catalog.loaders.AccountApi
import app.catalog.loaders.ActiveBundlesCallable
import app.catalog.loaders.CancelBundleTask
import app.catalog.loaders.ErrorToEmptyMap
import app.catalog.loaders.ManageSubscriptionRequest
import app.catalog.loaders.SubscriptionStatusApi
import logging.Logger
import mapping.LinkedProfilesMapper
import presenter.ChoreographyPresenterBase
import services.ServiceProvider
import util.DeviceUtils

/**
 * Holds no data of its own beyond the service and subscriptions; all screen data lives in the
 * AccountState, which is replaced through copy and updateState.
 */
class AccountPresenter(
    private val deviceAuthorizationManager: AuthorizationManager,
    private val appConfiguration: AppConfiguration,
    private val analyticsTracker: AnalyticsTracker,
    private val getAuthUrlUseCase: GetAuthUrlUseCase,
    private val clientConfigRepository: AccountProviderRepository
) :
    ChoreographyPresenterBase<Actions, BackHandler, AccountState>() {

    /**
     * Set from outside; while null, Reset, ServiceLoaded, Toggle and SignIn without settings emit
     * nothing, and loadProfileImage leaves the icon unchanged.
     */
    var service: Service? = null
    private val serviceReachability = PressReaderApp.getInstance().serviceReachability
    private val serviceManager = PressReaderApp.getInstance().serviceManager
    /**
     * Owns every Rx subscription started here, so one dispose() call stops them all; by RxJava
     * rule, anything added after that is disposed at once.
     */
    private val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.dispose()
    }

    override fun createInitialState(): AccountState = AccountState()

    /** Tells the view whether its back navigation is enabled. */
    fun setBackEnabled(effect: BackHandler.Enabled) {
        emit(effect)
    }

    /**
     * Each branch either emits a single effect or starts asynchronous work; none of them blocks
     * waiting for a result.
     */
    override fun handleEvent(event: Actions) {
        when (event) {
            Actions.Reset -> {
                service?.let {
                    emit(BackHandler.CloseService)
                }
            }

            is Actions.ServiceLoaded -> {
                service?.let {
                    emit(BackHandler.OpenService(it.id))
                }
            }

            Actions.Toggle -> {
                val service = service ?: return
                // The new mode is the opposite of the service's current mode, and the same value
                // is written into state so the view matches the service.
                val value = !service.isPressReaderMode
                service.setPressReaderModeEnabled(value)
                // Forces a new reachability test for the changed mode
                serviceReachability.lastCheckTime = 0L
                if (PressReaderApp.getInstance() != null) {
                    serviceReachability.scheduler.schedule(ReachabilityRefreshTask(serviceReachability, true))
                }
                // State is updated straight away, without waiting for the scheduled reachability
                // check to finish.
                updateState(stateHolder.state.value.copy(pressReaderMode = value))
            }

            is Actions.ProfileSelected -> {

                val profileId = event.profileId
                // Captured once, so the token request uses the service as it was when the profile
                // was chosen.
                val service = service

                // Loads the profile and the service token in parallel
                disposables += Single.zip(
                    ManageSubscriptionRequest.createManageRequest(profileId),
                    Single.fromCallable { AuthService.getToken(service) }.subscribeOn(Schedulers.io()),
                    BiFunction { profile, token -> Pair(profile, token) }
                ).subscribe(
                    { (profile, token) ->
                        emit(BackHandler.OpenWebView(profile, token))
                    },
                    { error ->
                        Logger.d(error)
                        // Because of zip, a failure of either the profile request or the token
                        // fetch ends up here, and no web view opens.
                        emit(BackHandler.ShowError(error.message))
                    }
                )
            }

            Actions.Refresh -> {
                // Runs the load on the IO dispatcher, whereas Load at the branch below runs it on
                // the calling thread; both only start Rx subscriptions.
                viewModelScope.launch(Dispatchers.IO) { loadAccountData() }
            }

            is Actions.SignIn -> {
                val signInOption = event.option
                val settings = event.settings
                // Without settings, the view connects at once; otherwise the associated profile,
                // if any, is fetched first.
                if (settings == null) {
                    service?.let {
                        emit(BackHandler.Connect(signInOption, it))
                    }
                } else {
                    // The elvis branch runs only when the profile name is null, since the let
                    // block returns Unit, which is never null.
                    settings.associatedSubscriptionBehaviourProfileName?.let {
                        val request =
                            ManageSubscriptionRequest.createManageRequest(it)
                        disposables += request.subscribe(
                            {
                                service?.let { nonNullService ->
                                    emit(BackHandler.Connect(signInOption, nonNullService))
                                }
                            },
                            { error ->
                                error as Throwable
                                Logger.d(error)
                                // A failed profile request asks for sign-in rather than showing an
                                // error.
                                emit(BackHandler.SignInRequired(signInOption))
                            }
                        )
                    } ?: emit(BackHandler.SignInRequired(signInOption))
                }
            }

            Actions.Load -> {
                loadAccountData()
            }
            is Actions.RemoveExternalSystem -> {
                val externalSystemIds = event.externalSystemId
                // The id is appended to the path, so an id of 42 targets
                // profile/ExternalSystems/42; the response body is discarded and only completion
                // matters.
                disposables += RestRequest(
                    ServiceProvider.get(),
                    "profile/ExternalSystems/" + externalSystemIds
                )
                    .apply { method = "DELETE" }
                    .execute()
                    .ignoreElement()
                    .subscribe(
                        { loadAccountData() },
                        ForwardingConsumer(0) { error ->
                            error as Throwable
                            // On failure the account data is not reloaded, so the linked system
                            // still appears in state.
                            Logger.d(error)
                            emit(BackHandler.ShowError(error.message))
                        }
                    )
            }

            is Actions.ProfileConfig -> {
                // The cancel task runs on an io thread, with isLoading set on subscribe and
                // cleared on both success and failure.
                disposables += Completable.fromAction(
                    CancelBundleTask(event.configurationId, service)
                )
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        updateState(stateHolder.state.value.copy(isLoading = true))
                    }
                    .subscribe(
                        {
                            updateState(stateHolder.state.value.copy(isLoading = false))
                            // A successful cancel is followed by a full reload, so the bundles and
                            // status reflect the change.
                            loadAccountData()
                        },
                        { error ->
                            updateState(stateHolder.state.value.copy(isLoading = false))
                            emit(BackHandler.ShowError(error.message))
                        }
                    )

            }

            is Actions.NotificationsChanged -> {
                // The other flag is resent as it stands, and defaults to false when no user info
                // is loaded yet.
                updateUserSettings(
                    event.enabled,
                    stateHolder.state.value.userInfo?.allowMarketing ?: false
                )
            }

            is Actions.MarketingChanged -> {
                updateUserSettings(
                    stateHolder.state.value.userInfo?.allowNews ?: false,
                    event.enabled
                )
            }

            Actions.LoadProfileImage -> {
                loadProfileImage()
            }

            Actions.ManageSubscription -> {
                emit(BackHandler.ManagedSubscription)
            }

            Actions.ManageSettings -> {
                emit(BackHandler.SettingsOpened)
            }

            Actions.Logout -> {
                emit(BackHandler.LoggedOut)
            }

            Actions.Delete -> {
                emit(BackHandler.AccountDeleted)
            }
        }
    }

    /**
     * Starts up to three independent loads, each with its own conditions; a failure in one does
     * not affect the others, and the subscription and provider loads only log their errors.
     */
    fun loadAccountData() {
        val loadSubscription = appConfiguration.run {
            // Skipped for pro users; otherwise it runs when either subscriptions or bundles are
            // enabled.
            !user.isProUser && apiFeatures.let { it.subscriptionsEnabled || it.bundlesEnabled }
        }

        if (loadSubscription) {
            // Both the status and the bundles must succeed before state changes; on error, the old
            // productCatalog and activeBundles stay.
            disposables += Single.zip(
                SubscriptionStatusApi.statusSingle(service),
                Single.fromCallable(
                    ActiveBundlesCallable(service)
                ).subscribeOn(Schedulers.io()),
                BiFunction { status, bundles -> Pair(status, bundles) }
            ).subscribe(
                { (status, bundles) ->
                    updateState(
                        stateHolder.state.value.copy(
                            // The status call is an untyped Java call that yields a ProductCatalog.
                            productCatalog = status as ProductCatalog?,
                            activeBundles = bundles
                        )
                    )
                },
                { error ->
                    Logger.d(error)
                }
            )
        }

        if (appConfiguration.apiFeatures.externalSystemsEnabled) {
            service?.let { nonNullService ->
                if (nonNullService.supportsExternalSystems && !nonNullService.isExternalSystemsRestricted && !nonNullService.isAnonymous()) {
                    disposables += Single.zip(
                        Single.just(
                            if (appConfiguration.user.isProUser) {
                                // Pro users get the providers listed under "signIn", and everyone
                                // else gets the "manageAccount" providers.
                                clientConfigRepository.providersFor("signIn")
                            } else {
                                // Failures of the linked-profiles request are turned into an empty
                                // map by ErrorToEmptyMap, so the zip still succeeds and only the
                                // providers list is meaningful.
                                clientConfigRepository.providersFor("manageAccount")
                            }
                        ),
                        RestRequest(
                            ServiceProvider.get(),
                            "profile/ExternalSystems"
                        ).get()
                            .map(LinkedProfilesMapper())
                            .onErrorReturn(ErrorToEmptyMap()),
                        BiFunction { providers, linkedProfiles -> Pair(providers, linkedProfiles) }
                    ).subscribe(
                        { (providers, linkedProfiles) ->

                            updateState(
                                stateHolder.state.value.copy(
                                    authProviders = providers.values.toList(),
                                    activeAuthProviders = linkedProfiles
                                )
                            )

                        },
                        { error ->
                            Logger.d(error)
                        }
                    )
                }
            }
        }
        // User info needs the global flag on, a non-anonymous service, and a service that reports
        // hasUserInfo.
        val userInfoEnabled = GlobalFlags.isUserInfoEnabled()
        val currentService = service
        if (currentService != null && !currentService.isAnonymous() && userInfoEnabled) {
            service?.let { nonNullService ->
                if (nonNullService.hasUserInfo) {
                    disposables += AccountApi.loadUserInfo(nonNullService)
                        .doOnSuccess { userInfo ->
                            updateState(stateHolder.state.value.copy(userInfo = userInfo))
                        }
                        .doFinally {
                            // doFinally refreshes the icon again after the request ends, whether
                            // it succeeded, failed or was disposed.
                            loadProfileImage()
                        }
                        .subscribe(
                            {
                                // isLoading is cleared on both paths, but this method never sets
                                // it to true.
                                updateState(stateHolder.state.value.copy(isLoading = false))
                            },
                            { error ->
                                Logger.d(error)
                                updateState(stateHolder.state.value.copy(isLoading = false))
                            }
                        )
                }
            }
        }
        // Sets the icon straight away from the current avatar URL, without waiting for the user
        // info request.
        loadProfileImage()
    }

    private fun loadProfileImage() {
        // Does nothing when there is no service or no avatar URL.
        service?.avatarUrl?.let {
            // The requested size is 160 dp in pixels; on a device where that is 320, "a.png"
            // becomes "a.png?width=320&height=320".
            val size = DeviceUtils.dpToPx(160).toString()
            updateState(
                stateHolder.state.value.copy(
                    icon = buildString {
                        append(it)
                        // Uses & when the URL already has a query, so "a.png?v=1" becomes
                        // "a.png?v=1&width=…".
                        append(if (it.contains("?")) "&" else "?")
                        append("width=$size&height=$size")
                    }
                )
            )
        }
    }

    /**
     * Both flags are always sent together, so the caller supplies the unchanged one from the
     * current user info.
     */
    private fun updateUserSettings(allowNews: Boolean, allowMarketing: Boolean) {
        disposables += AccountApi.updateNotificationSettings(service, allowMarketing, allowNews)
            .subscribe(
                {
                    // both are kept, as the next change of either sends the other as it stands
                    stateHolder.state.value.userInfo?.let {
                        // The loaded user info object is changed in place rather than through
                        // updateState.
                        it.allowNews = allowNews
                        it.allowMarketing = allowMarketing
                    }
                },
                { error ->
                    error as Throwable
                    Logger.d(error)
                    // On failure, the stored flags keep their old values.
                    emit(BackHandler.ShowError(error.message))
                }
            )
    }

}
