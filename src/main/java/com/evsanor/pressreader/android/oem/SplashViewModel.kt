/*
 * Controls the splash screen's lifecycle and publishes it as LiveData: the splash state, issue and
 * subscription info, and navigation events. The starting state is chosen once, in the constructor,
 * from the configuration and stored preferences. After that, service-change and authorization
 * events from the app event bus move it along on the main thread. Preference flags and the time
 * the login was last shown carry these decisions across launches. Every subscription is added to
 * disposables, and onCleared releases them all.
 */
package com.evsanor.pressreader.android.oem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import auth.AuthorizationEvent
import authorization.AuthorizationFlow
import app.search2.CompletionStatus
import bus.AppEventBus
import app.startup.AppConfiguration
import app.startup.UserSettings
import app.events.ServiceChangedEvent
import app.core.ProductCatalog
import services.ServiceProvider
import splash.SplashLoginSource
import splash.SplashState

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class SplashViewModel : ViewModel {

    constructor(appConfiguration: AppConfiguration, userSettings: UserSettings, serviceManager: ServiceManager) : super() {
        this.appConfiguration = appConfiguration
        this.userSettings = userSettings
        this.serviceManager = serviceManager

        splashState.setValue(
            if (appConfiguration.general.splashSkippable && !shouldShowSplashLogin() && (userSettings.preferences.getBoolean("is_splash_passed", false) || !appConfiguration.splashLogin.enabled)) {
                SplashState.Closed
            } else {
                SplashState.Loading
            }
        )

        disposables.add(AppEventBus.instance.listen(ServiceChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // When a service changes while the splash is still open and a login is due, the login
            // is shown. Otherwise the splash closes.
            if (splashState.value != SplashState.Closed && shouldShowSplashLogin()) {
                showSplashLogin()
            } else {
                splashState.value = SplashState.Closed
            }
        })

        // Every authorization event closes the splash, whatever its current state.
        disposables.add(AppEventBus.instance.listen(AuthorizationEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            splashState.setValue(SplashState.Closed)
        })
    }

    val disposables: CompositeDisposable = CompositeDisposable()
    val splashState: MutableLiveData<SplashState> = MutableLiveData()
    val splashInfo: MutableLiveData<SplashInfo> = MutableLiveData()
    val navigationEvent: MutableLiveData<NavDestinations> = MutableLiveData()
    val appConfiguration: AppConfiguration
    val userSettings: UserSettings
    val serviceManager: ServiceManager

    override fun onCleared() {
        disposables.dispose()
    }

    fun passSplash() {
        // Saves the passed flag, so a later launch can start with the splash already Closed.
        userSettings.preferences.edit().putBoolean("is_splash_passed", true).apply()
        // Observers are told about Closed only if the state actually changes.
        if (splashState.value != SplashState.Closed) {
            splashState.value = SplashState.Closed
        }
    }

    fun requestLogin(cb: (CompletionStatus) -> Unit) {
        // Without auto-login, the callback gets UNKNOWN straight away and no authorization flow is
        // started.
        if (userSettings.isAutoLoginEnabled()) {
            val service = ServiceProvider.getService()
            AuthorizationFlow.getInstance().start(service, disposables, cb)
        } else {
            cb(CompletionStatus.UNKNOWN)
        }
    }

    fun observeIssueInfo() {
        val request = Single.fromCallable(SplashLoginSource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            request.subscribe { info, error ->
                if (error != null || info == null) return@subscribe
                // Counts down to the first subscription's end date if there is one, and to the
                // info's own end date otherwise.
                val nextIssueIn = if (!info.getSubscriptions().isEmpty()) {
                    ProductCatalog.timeUntil(Date(info.getSubscriptions().first().endDate))
                } else {
                    ProductCatalog.timeUntil(info.endDate)
                }
                splashInfo.value = SplashInfo.Info(
                    nextIssueIn,
                    info.isTrial(),
                    info.getSubscriptions().isEmpty() || !info.authorized
                )
            }
        )
    }

    fun shouldShowSplashLogin(): Boolean {
        val service: Service? = serviceManager.getCurrentService()
        // A login is only ever due for a missing or unauthorized service. The need_to_show flag is
        // treated as true when it has not been stored.
        if (service == null || !service.isAuthorized()) {
            if (appConfiguration.splashLogin.enabled) {
                val prefs = userSettings.preferences
                if (prefs.getBoolean("need_to_show_splash_login", true)) {
                    val config = appConfiguration.splashLogin
                    return when (config.strategy) {
                        AppConfiguration.Strategy.EveryTime -> true
                        AppConfiguration.Strategy.EveryDay ->
                            System.currentTimeMillis() - prefs.getLong("last_time_splash_login_shown", 0L) > config.intervalDays * 86400000
                        // Due only if no time has ever been recorded.
                        AppConfiguration.Strategy.Once -> prefs.getLong("last_time_splash_login_shown", 0L) == 0L
                        AppConfiguration.Strategy.Never -> false
                    }
                }
            }
        }
        return false
    }

    private fun showSplashLogin() {
        // The time is recorded only when the state moves into Authorization, so repeated events do
        // not reset the EveryDay or Once timing.
        if (splashState.value != SplashState.Authorization) {
            splashState.value = SplashState.Authorization
            userSettings.preferences.edit().putLong("last_time_splash_login_shown", System.currentTimeMillis()).apply()
        }
    }

    fun shouldShowOnboarding(): Boolean =
        appConfiguration.showOnboarding.enabled && !userSettings.preferences.getBoolean("is_onboarding_passed", false)

    /**
     * In trial mode an activated service without a subscription is sent to the trial screen;
     * otherwise the splash is passed.
     */
    fun checkTrialProgress() {
        val service: Service? = serviceManager.getCurrentService()
        // Setting skipCheck turns off the trial redirect. A subscription flag that was never
        // stored counts as no subscription.
        if (appConfiguration.ui.isTrialMode && !appConfiguration.trialConfig.skipCheck &&
            service != null && service.isAuthorized() &&
            !userSettings.preferences.getBoolean("has_subscription", false)
        ) {
            navigationEvent.value = NavDestinations.Trial()
        } else {
            passSplash()
        }
    }

    /**
     * Reads the stored services again off the main thread, then runs onRefreshed on the main
     * thread, also when reading failed.
     */
    fun refreshServices(onRefreshed: Action) {
        disposables.add(
            Completable.fromAction { serviceManager.refresh() }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onRefreshed)
        )
    }

    /**
     * Runs the trial check again, which either navigates to the trial screen or passes the splash.
     */
    fun onUpdateFlowFinished() {
        checkTrialProgress()
    }
}
