/*
 * Hosts the app's main screen with two router fragments: one for content and one dialog layer that
 * holds the splash, sign-in, trial and onboarding screens. onCreate fills the dependencies from
 * the injection component, picks a splash screen, listens for service events, starts resource
 * updates and authorization, and observes SplashViewModel. Splash, fragment and activity results
 * are turned into SplashViewModel calls or navigation events, so most flows end in
 * checkTrialProgress or a NavDestinations value. Deep links from intents are resolved and opened
 * on both routers, and may fetch an article. Rx work goes into one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.evsanor.pressreader.android.oem

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.di4.PressReaderApp
import appservices.AppService
import authorization.AuthorizationCancelListener
import app.auth.AuthorizationPresenter
import app.analytics3.ScreenTimeoutActivity
import startup.BillingManager
import callbacks.AuthorizationProgressListener
import app.catalog.loaders.FirstArticleMapper
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.MainCallbackConsumer
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import app.startup.AppConfiguration
import app.startup.AppConfiguration.PrimaryViewType
import app.startup.Cache
import app.startup.UserSettings
import downloads.ResourceUpdateTask
import app.resources.ResourceUrlDownloader
import eventbus.EventBus
import events.ServiceDeselectedEvent
import events.ServiceSelectedEvent
import brivatia.BaseFragment2
import injection.ComponentHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.library3.MyLibraryCatalog
import logging.Logger
import mainscreen.ArticleDownloadFunction
import mainscreen.ArticleLoadedHandler
import mainscreen.AuthRefreshCallback
import app.ui.main.ClearDialogClickListener
import mainscreen.ConsentRefreshCallback
import app.ui.main.DialogClickListener
import app.ui.main.DismissClickListener
import app.ui.main.NavigationDialogClickListener
import mainscreen.NavigationEventHandler
import mainscreen.ResourceUpdateCompleteAction
import mainscreen.SplashState
import mainscreen.SplashStateObserver
import app.navigation.MainActivity
import navigation.NavigationController
import reactive.RxSubscriptions
import session.LoginState
import signin.SignInFragment
import app.layout.LogoAnimationFragment
import app.watermark.OnboardingFragment
import app.layout.SplashFragment
import splash.WelcomeSplashFragment
import app.layout.TrialExpiredFragment
import utils.NetworkState
import utils.NoConnectionDialog
import utils.UpdateInfoHandler
import app.core.UpdateManager
import utils.UpdateSuccessListener

class Main : ScreenTimeoutActivity(), MainActivity, SplashFragment.Callbacks,
    TrialExpiredFragment.TrialExpiredListener,
    OnboardingFragment.OnboardingCallback {
    /**
     * Created in onCreate from viewModelProvider, after both routers exist; every result and
     * callback handler below reads it, so none may run before onCreate finishes.
     */
    lateinit var viewModel: SplashViewModel

    /**
     * Read from the app configuration in onCreate; fetchArticle takes the social profile id from
     * it.
     */
    private lateinit var oemParams: AppConfiguration.AutoDownloadSettings

    /**
     * Created on the first checkAuthorization call and reused afterwards, so later calls share its
     * inProgress flag.
     */
    private var authorizationDialog: AuthorizationPresenter? = null

    var alertDialog: AlertDialog? = null

    /**
     * Non-null only while a sign-in dialog is shown. showSignInDialog checks it to avoid stacking
     * dialogs, and onResume checks it to rebuild the dialog.
     */
    var signInDialog: AlertDialog? = null

    /**
     * Main content router, taken from fragment_container_view in onCreate. getMainRouter checks
     * isInitialized so callers get null before then rather than an exception.
     */
    override lateinit var routerFragment: RouterFragment
    /**
     * Layer for the splash, sign-in, trial and onboarding screens. getTopFragment gives it
     * priority over the content router whenever its backstack is not empty.
     */
    lateinit var dialogRouterFragment: RouterFragment

    private lateinit var navigationController: NavigationController
    /**
     * Resolved on first access, which is the showNav call in onCreate; navTabState starts from the
     * same value.
     */
    private val navTabType by lazy {
        PressReaderApp.getInstance().getNavTabType()
    }

    /** Loads and keeps the profile of the signed-in user. */
    val userProfileRepository: app.issues.UserProfileRepository
        get() = PressReaderApp.getInstance().container.readerProvider.get()

    /** The tab set of the bottom bar, for observers that decide whether the bar shows. */
    val navTabState: kotlinx.coroutines.flow.StateFlow<app.navigation.NavTabType> by lazy {
        // The class keeps only the read-only StateFlow type, so within this class its value stays
        // the navTabType read on first access.
        kotlinx.coroutines.flow.MutableStateFlow(navTabType)
    }
    private lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup

    /**
     * Created in onCreate. onActivityResult, onResume and onDestroy treat it as optional through
     * null checks.
     */
    private var appUpdateManager: UpdateManager? = null
    private lateinit var appService: AppService
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var userPreferences: UserSettings
    private lateinit var appConfiguration: AppConfiguration
    private lateinit var resourceUrlDownloader: ResourceUrlDownloader
    private lateinit var deepLinking: DeepLinkHandler
    private lateinit var pushManager: AnalyticsTracker
    private lateinit var serviceManager: ServiceManager
    private lateinit var settingsManager: Cache
    private lateinit var linkResolver: MyLibraryCatalog

    /** The library catalog, under the name the library sync reads it by. */
    val myLibraryCatalog: MyLibraryCatalog get() = linkResolver

    companion object {

        /**
         * Request codes that onActivityResult dispatches on; updateRequestCode is compared as well
         * as the update manager's own requestCode.
         */
        private const val destinationRequestCode = 4001
        private const val consentRequestCode = 4002
        private const val authRequestCode = 4003
        private const val updateRequestCode = 4004
        private const val onboardingRequestCode = 4005

        private const val defaultCode = 0
    }

    /**
     * Holds the event-bus listeners, the resource update, article fetches and deep-link
     * resolutions; onDestroy disposes all of them at once.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are filled before super.onCreate, which is where the activity recreates saved
        // fragments. If the holder or its component is null, the lateinit fields stay unset and
        // the first read of any of them throws.
        ComponentHolder.instance?.component?.also { app ->

            viewModelProvider = app.viewModelFactoryProvider.get()
            appService = app.appServiceProvider.get()

            val core = app.coreComponent
            userPreferences = core.userSettings()
            appConfiguration = core.appConfiguration()
            resourceUrlDownloader = core.resourceUrlDownloader()
            // Built here rather than injected, from the same configuration and catalog instances
            // the other fields use, plus a new BillingManager.
            deepLinking = DeepLinkHandler(
                core.appConfiguration(),
                core.myLibraryCatalog(),
                core.measureManager(),
                BillingManager()
            )
            pushManager = core.analyticsTracker()
            serviceManager = core.serviceManager()
            settingsManager = core.cache()
            linkResolver = core.myLibraryCatalog()
        }

        super.onCreate(savedInstanceState)
        applyThemeFromPrefs()

        // The routers and navigation bar are looked up in this layout, so every findViewById below
        // depends on it being set first.
        setContentView(R.layout.oem_main)

        navigationController = PressReaderApp.getInstance().getNavigationController()
        oemParams = getAppConfiguration().oemParams
        navigationBar = findViewById(R.id.navigation_bar)
        navigationBarContainer = findViewById(R.id.navigation_bar_container)

        dialogRouterFragment = (findViewById<View>(R.id.dialog_fragment_container) as FragmentContainerView).getFragment<RouterFragment>()

        routerFragment = (findViewById<View>(R.id.fragment_container_view) as FragmentContainerView)
            .getFragment<RouterFragment>()

        // The splash is added only when the dialog router reports it is not initialised, which
        // avoids adding a second splash on top of a restored one.
        if (!dialogRouterFragment.isInit()) {
            // getIdentifier returns 0 when no such layout exists, and that value picks the plain
            // SplashFragment below.
            val layoutId = resources.getIdentifier("fragment_splash_arkansas", "layout", packageName)

            val layoutArgs = Bundle().apply { putInt("layoutId", layoutId) }

            // Choice order: onboarding enabled gives WelcomeSplashFragment whatever layoutId is.
            // Otherwise layoutId 0 gives SplashFragment, and any other id gives
            // LogoAnimationFragment with that id passed as its layoutId argument.
            val splashFragment: BaseFragment2 =
                if (getAppConfiguration().showOnboarding.enabled) {
                    WelcomeSplashFragment().also { it.callbacks = this }
                } else if (layoutId == 0) {
                    SplashFragment().also { it.callbacks = this }
                } else {
                    LogoAnimationFragment().also { it.arguments = layoutArgs }
                }

            // The backstack is cleared first so the splash becomes the only entry on the dialog
            // layer.
            dialogRouterFragment.clearBackstack()
            dialogRouterFragment.run {
                addFragment(fragment = splashFragment)
            }
        }

        navTabType.showNav(
            router = routerFragment,
            mainActivity = this,
            navBar = navigationBar
        )

        val eventBus = EventBus.instance

        // Each event is mapped on the io scheduler and handled on the main thread;
        // onBackpressureLatest drops all but the newest pending event.
        disposables.add(
            eventBus.listen(ServiceDeselectedEvent::class.java)
                .onBackpressureLatest()
                .observeOn(Schedulers.io())
                .map { event -> event.service }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        )

        // On every service selection, disabled pop-ups are cleared on both routers. If the
        // selected service is not signed in, the sign-in dialog appears, and showSignInDialog
        // shows it only once.
        disposables.add(
            eventBus.listen(ServiceSelectedEvent::class.java)
                .onBackpressureLatest()
                .observeOn(Schedulers.io())
                .map { event -> event.service }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { service ->
                    routerFragment.clearDisabledPopUp()
                    dialogRouterFragment.clearDisabledPopUp()
                    if (!service.isSignedIn()) {
                        showSignInDialog()
                    }
                }
        )

        // Runs the resource update on the io scheduler; onErrorComplete turns a failure into
        // normal completion, so ResourceUpdateCompleteAction also runs after a failed update.
        disposables.add(
            Completable.fromCallable(ResourceUpdateTask(resourceUrlDownloader, true))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe(ResourceUpdateCompleteAction()) { e -> Logger.instance.e(e) }
        )

        appUpdateManager = UpdateManager(this)

        resourceUrlDownloader.start()

        checkAuthorization()

        // Fragments restored with the activity are fresh instances without their callback
        // references, so each splash, trial and onboarding fragment on the dialog layer gets this
        // activity attached again.
        dialogRouterFragment.allFragments.forEach { fragment ->
            when (fragment) {
                is SplashFragment -> fragment.callbacks = this
                is TrialExpiredFragment -> fragment.listener = this
                is OnboardingFragment -> fragment.listener = this
            }
        }

        // Scoped to this activity's viewModelStore, so the same SplashViewModel survives
        // configuration changes while the observers below are added again for each new activity.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(SplashViewModel::class.java)

        viewModel.splashState.observe(this, app.ui.main.RouterStateObserver(this))

        viewModel.navigationEvent.observe(this, NavigationEventHandler(this))

        // Called last, after the splash, callbacks and observers are in place.
        dialogRouterFragment.onHostCreated()
    }

    fun getAppConfiguration() = appConfiguration

    fun getSplashFragment(): BaseFragment2? {
        // Returns null when no SplashFragment is on the dialog layer, or when the fragment found
        // is not a BaseFragment2.
        val i = indexOfSplashFragment()
        return if (i != -1) dialogRouterFragment.allFragments[i] as? BaseFragment2 else null
    }

    override fun getDialogRouter(): RouterFragment? =
        if (::dialogRouterFragment.isInitialized) dialogRouterFragment else null

    override fun getMainRouter(): RouterFragment? =
        if (::routerFragment.isInitialized) routerFragment else null

    private fun indexOfSplashFragment() =
        dialogRouterFragment.allFragments.indexOfFirst { it is SplashFragment }

    /**
     * The dialog layer wins whenever it holds at least one entry. Only otherwise is the content
     * router's top fragment used, and with both empty the result is null. Activity results and
     * permission results are forwarded to this fragment.
     */
    private fun getTopFragment(): Fragment? = when {
        dialogRouterFragment.backstackCount >= 1 -> dialogRouterFragment.topFragment
        routerFragment.backstackCount > 0 -> routerFragment.topBaseFragment
        else -> null
    }

    /**
     * The presenter is built once. Its cancelRequests override finishes this activity before
     * running the base cancel, so cancelling authorization closes the main screen.
     */
    fun checkAuthorization() {
        if (authorizationDialog == null) {
            authorizationDialog = object : AuthorizationPresenter(this, true) {
                override fun cancelRequests() {
                    this@Main.finish()
                    super.cancelRequests()
                }
            }.apply {
                // The callback is a MainCallbackConsumer wrapping onSplashClosed, which leads to
                // checkTrialProgress.
                dialogCallback = MainCallbackConsumer(1) { onSplashClosed() }
                resultListener = com.google.firebase.messaging.s_2(this@Main)
                progressListener = AuthorizationProgressListener(this@Main)
                errorMessage =
                    this@Main.resources.getString(R.string.dlg_authorization_required)
            }
        }
        val presenter = authorizationDialog
        // Nothing happens while an earlier authorization is still in progress. Every branch that
        // starts work sets inProgress first, except the silent offline branch, which only runs the
        // dismiss callback.
        if (presenter != null && !presenter.inProgress) {
            // Without an explicit service url the current service is used
            val service: Service? = if (TextUtils.isEmpty(presenter.serviceUrl)) {
                presenter.serviceManager.getCurrentService()
            } else {
                val url = presenter.serviceUrl
                if (!TextUtils.isEmpty(url)) {
                    presenter.serviceManager.services.values.firstOrNull { url == it.url }
                } else {
                    null
                }
            }
            // With no service found: offline and silent runs the dismiss callback, offline and not
            // silent shows a no-connection dialog with retry and cancel, and online opens the
            // login. With a service found, authorization runs at once.
            if (service == null) {
                if (!NetworkState.isOnline()) {
                    if (presenter.isSilent) {
                        presenter.dialogCallback?.onDismiss()
                    } else {
                        presenter.inProgress = true
                        val dialog = NoConnectionDialog(presenter.context)
                        dialog.retryListener = com.braze.a_2(presenter)
                        dialog.cancelListener = AuthorizationCancelListener(presenter)
                        dialog.message = presenter.errorMessage
                        dialog.show()
                    }
                } else {
                    presenter.inProgress = true
                    presenter.showLogin()
                }
            } else {
                presenter.inProgress = true
                presenter.authorize(false)
            }
        }
    }

    /**
     * True only when the splash sits at the last index of the dialog layer. For example, with
     * backstackCount 3 and the splash at index 2, the result is true; with the splash at index 0,
     * it is false.
     */
    fun isDialogOnTop(): Boolean = if (dialogRouterFragment.backstackCount > 0) {
        val i = indexOfSplashFragment()
        val j = dialogRouterFragment.backstackCount
        i == j - 1
    } else false

    private fun handleSignInResult(resultCode: Int, data: Intent?) {
        val destinationScreen = data?.getStringExtra("DESTINATION_SCREEN_KEY")

        // Login state is set from the result code alone: true only for code 2, false for every
        // other code, whatever the destination.
        LoginState.getInstance().setLoggedIn(resultCode == 2)

        // A sign-up destination runs the trial check and then also sends the user to SignIn. Any
        // other destination, including none, runs only the trial check.
        when (destinationScreen) {
            "DESTINATION_SCREEN_SIGN_UP" -> {
                viewModel.checkTrialProgress()
                viewModel.navigationEvent.value =
                    NavDestinations.SignIn(!viewModel.appConfiguration.oemParams.authRequired)
            }
            else -> viewModel.checkTrialProgress()
        }
    }

    private fun handleConsentResult(resultCode: Int) {
        // Only result code 0 marks the user logged in; the trial check runs for every code.
        if (resultCode == 0) {
            LoginState.getInstance().setLoggedIn(true)
        }
        viewModel.checkTrialProgress()
    }

    override fun onSplashFinished() {
        // When authorization is required and there is no current service or it is not
        // authenticated, SignIn is sent with !authRequired, which is false in this branch, and the
        // rest is skipped.
        if (viewModel.appConfiguration.oemParams.authRequired) {
            val service = viewModel.serviceManager.getCurrentService()
            if (service == null || !service.isAuthenticated()) {
                viewModel.navigationEvent.value =
                    NavDestinations.SignIn(!viewModel.appConfiguration.oemParams.authRequired)
                return
            }
        }
        val settings = viewModel.userSettings
        // The home logo screen is used only when the user is logged in and the
        // need_show_onboarding preference is true; the preference defaults to false when missing.
        if (settings.isLoggedIn() && settings.preferences.getBoolean("need_show_onboarding", false)) {
            viewModel.navigationEvent.value = NavDestinations.Logo("DESTINATION_SCREEN_HOME")
        } else {
            viewModel.checkTrialProgress()
        }
    }

    /**
     * Trial and onboarding results return true. A sign-in result is handled but returns false, and
     * any other fragment returns false without any handling.
     */
    override fun onFragmentResult(fragment: BaseFragment2, resultCode: Int, data: Intent?): Boolean {
        if (fragment is TrialExpiredFragment) {
            handleConsentResult(resultCode)
            return true
        }
        if (fragment is SignInFragment) {
            handleSignInResult(resultCode, data)
            return false
        }
        if (fragment is OnboardingFragment) {
            viewModel.checkTrialProgress()
            return true
        }
        return false
    }

    override fun onGdprAccepted() {
        // The acceptance flag is stored before choosing the next step: onboarding when the view
        // model asks for it, otherwise a service refresh with ConsentRefreshCallback.
        viewModel.userSettings.preferences.edit().putBoolean("GdprAccepted", true).apply()
        if (viewModel.shouldShowOnboarding()) {
            viewModel.navigationEvent.value = NavDestinations.Onboarding()
        } else {
            viewModel.refreshServices(ConsentRefreshCallback(viewModel))
        }
    }

    override fun onConfirm() {
        viewModel.navigationEvent.value = NavDestinations.Logo("DESTINATION_SCREEN_HOME")
    }

    override fun onSplashClosed() {
        viewModel.checkTrialProgress()
    }

    override fun onOnboardingRequested() {
        viewModel.navigationEvent.value = NavDestinations.Onboarding()
    }

    override fun onTrialRequested() {
        viewModel.navigationEvent.value = NavDestinations.Trial()
    }

    /** The splash's try-for-free, or the trial screen's continue while that screen is on top. */
    override fun onPrimaryAction() {
        // With a trial screen on top, it finishes with code 0; otherwise the trial screen is
        // requested. onNo and onDismiss finish it with code 1 instead.
        val trial = getTopFragment() as? TrialExpiredFragment
        if (trial != null) trial.finishWithTargetController(0) else onTrialRequested()
    }

    override fun onNo() {
        (getTopFragment() as? TrialExpiredFragment)?.finishWithTargetController(1)
    }

    override fun onDismiss() {
        (getTopFragment() as? TrialExpiredFragment)?.finishWithTargetController(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val updateManager = appUpdateManager
        // Only a failed result for the update manager's own request code is logged, and handling
        // then continues as for any other result.
        if (updateManager != null && requestCode == updateManager.requestCode && resultCode != RESULT_OK) {
            Logger.instance.w("Application update flow failed with result code: $resultCode")
        }

        super.onActivityResult(requestCode, resultCode, data)
        // The top fragment gets every result, including those this activity also handles below.
        getTopFragment()?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result codes RESULT_OK and 2 both finish the update flow; any other code is ignored
            // here.
            updateRequestCode -> when (resultCode) {
                RESULT_OK -> viewModel.onUpdateFlowFinished()
                2 -> viewModel.onUpdateFlowFinished()
            }
            authRequestCode -> {
                if (resultCode != RESULT_CANCELED) {
                    if (viewModel.userSettings.isLoggedIn()) {
                        val config = viewModel.appConfiguration
                        // Closed requires onboarding enabled, no pending onboarding, and either a
                        // passed splash or a disabled splash. For example, with onboarding enabled
                        // and none pending, is_splash_passed false and showSplash true, the state
                        // is Loading.
                        val state = if (config.showOnboarding.enabled && !viewModel.shouldShowOnboarding() &&
                            (viewModel.userSettings.preferences.getBoolean("is_splash_passed", false) ||
                                    !config.oemParams.showSplash)
                        ) SplashState.Closed else SplashState.Loading
                        val splashState = viewModel.splashState
                        // A splash that is already Closed is never reopened to Loading.
                        if (splashState.value != SplashState.Closed) {
                            splashState.value = state
                        }
                        // Services refresh after a login whatever state was chosen; a cancelled
                        // result skips this whole branch, and not being logged in runs only the
                        // trial check.
                        viewModel.refreshServices(AuthRefreshCallback(viewModel))
                    } else {
                        viewModel.checkTrialProgress()
                    }
                }
            }
            consentRequestCode -> handleConsentResult(resultCode)
            destinationRequestCode -> handleSignInResult(resultCode, data)
            onboardingRequestCode -> viewModel.checkTrialProgress()
        }
    }

    public override fun onResume() {
        super.onResume()

        // The open sign-in dialog is dismissed and built again, and the reference is cleared first
        // because showSignInDialog returns early while it is set.
        if (signInDialog != null) {
            signInDialog?.dismiss()
            signInDialog = null
            showSignInDialog()
        }

        // Each resume asks again for update info and hands a success to the update state handler.
        appUpdateManager?.let { updateManager ->
            updateManager.updateClient.appUpdateInfo
                .addOnSuccessListener(UpdateSuccessListener(app.core.UpdateStateHandler(updateManager)))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        // Unregisters the update manager from its own client, pairing with the UpdateManager
        // created in onCreate.
        appUpdateManager?.let { it.updateClient.unregisterListener(it) }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With the splash as the last dialog entry, back goes straight to the activity's default
        // handling.
        if(isDialogOnTop()) {
            super.onBackPressed()
        } else {
            // Otherwise the dialog layer is offered back first and stops here if it handles it.
            // With at most one entry in the content router's child backstack, back goes to the
            // activity; otherwise the content router handles it.
            if (dialogRouterFragment.backstackCount >= 1)
                if (dialogRouterFragment.handleBack()) return

            val isFragmentManagerBackstackEmpty = routerFragment.childFragmentManager.backStackEntryCount <= 1

            if (isFragmentManagerBackstackEmpty) super.onBackPressed() else routerFragment.handleBack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Both routers pass the change to each of their fragments that is a BaseFragment2; other
        // fragments are skipped.
        with(routerFragment) {
            allFragments.forEach { fragment ->
                (fragment as? BaseFragment2)?.onConfigurationChanged(newConfig)
            }
        }

        with(dialogRouterFragment) {
            allFragments.forEach { fragment ->
                (fragment as? BaseFragment2)?.onConfigurationChanged(newConfig)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getTopFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent whose data has a token or code query parameter is replayed as a successful
        // auth result, so it follows the same path as authRequestCode in onActivityResult.
        intent.data?.queryParameterNames?.let {
            if (it.contains("token") || it.contains("code")) {
                onActivityResult(authRequestCode, RESULT_OK, intent)
            }
        }

        // A parcelled openDeeplink extra opens first, then the intent's data or command link.
        handleOpenDeeplinkExtra(intent)
        handleDeepLink(intent)
    }

    fun handleDeepLink(intent: Intent?) {
        // The intent's data wins; the command extra is parsed into a Uri only when data is null,
        // and with neither there is nothing to do.
        val uri: Uri? = intent?.data ?: intent?.extras?.getString("command")?.let {
            Uri.parse(it)
        }
        uri?.also { resolvedUri ->
            resolvedUri.getQueryParameter("article_id")?.also {
                disposables.add(RxSubscriptions.subscribeSilently(fetchArticle(it)))
                setIntent(null)
            }

            // A null result or null value opens nothing. Each opened item clears the activity's
            // intent so getIntent no longer returns this link.
            deepLinking.resolve(resolvedUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    (result?.value as DeepLinkItem?)?.let { item ->
                        navigationController.openDeepLink(
                            router = routerFragment,
                            dialog = dialogRouterFragment,
                            action = item
                        )
                        // a web link's article opens as an article_id does
                        (item as? DeepLinkItem.Newsfeed)?.articleId?.let {
                            disposables.add(RxSubscriptions.subscribeSilently(fetchArticle(it)))
                        }
                        setIntent(null)
                    }
                }
                .let(disposables::add)
        }
    }

    private fun fetchArticle(articleId: String): Completable {
        // Uses the current service and the social profile id from oemParams; the single
        // socialProfileId entry is copied into the request by the loop below.
        val service = serviceManager.getCurrentService()
        val socialProfileId = oemParams.socialProfileId
        val socialParams = hashMapOf(Pair("socialProfileId", socialProfileId))

        val request = RestRequest(service, "articles/GetItems")
        request.setParam("articles", articleId)
        request.setParam("pages", "")
        request.setParam("options", "1")
        request.setParam("comment", "LatestByAll")
        request.setParam("viewType", "bookmarks")
        for (key in socialParams.keys) {
            request.setParam(key, socialParams[key])
        }

        // The response is mapped on the computation scheduler to its first article, passed to
        // ArticleLoadedHandler on the main thread, then to the download function. The result is
        // reduced to completion, and onErrorComplete swallows any failure along the way.
        return request.get()
            .observeOn(Schedulers.computation())
            .map(FirstArticleMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(ArticleLoadedHandler(this))
            .flatMap(ArticleDownloadFunction.INSTANCE)
            .ignoreElement()
            .onErrorComplete()
    }

    private fun handleOpenDeeplinkExtra(intent: Intent?) {
        intent?.extras?.getParcelable<DeepLinkItem>("openDeeplink")?.also { deeplinkAction ->
            navigationController.openDeepLink(
                router = routerFragment,
                dialog = dialogRouterFragment,
                action = deeplinkAction
            )
        }
    }

    fun openSelectedTab() {
        // A tab opens only on an uninitialised content router, so an existing stack is never
        // replaced. Home opens the TopNews category, Library and Catalog open their screens, and
        // any other type opens nothing.
        if (!routerFragment.isInit()) {
            when (getAppConfiguration().oemParams.primaryViewType) {
                PrimaryViewType.Home -> navigationController.openCategory(
                    router = routerFragment,
                    category = "TopNews"
                )
                PrimaryViewType.Library -> navigationController.openLibrary(routerFragment)
                PrimaryViewType.Catalog -> navigationController.openCatalog(routerFragment)
                else -> Unit
            }
        }
    }

    fun showSignInDialog() {
        // At most one sign-in dialog exists; the reference is stored so later calls and onResume
        // can find it.
        if (signInDialog != null) return
        val builder = AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.migration_sign_in, getAppConfiguration().websiteName))
            setPositiveButton(R.string.sing_in, NavigationDialogClickListener(this@Main))
            setNegativeButton(R.string.btn_cancel, ClearDialogClickListener(this@Main))
        }
        signInDialog = builder.show()
    }

    /** The retry dialog's confirm: the first-launch authorization runs again. */
    fun onDialogConfirmed() {
        // Reuses the presenter built by the first call, so an authorization still in progress
        // blocks this retry.
        checkAuthorization()
    }

    fun showRetryDialog() {
        val builder = AlertDialog.Builder(this, R.style.Theme_Pressreader_Light_Dialog_Alert).apply {
            setTitle(R.string.error_dialog_title)
            setMessage("You need internet for the first launch")
            setPositiveButton(R.string.btn_retry, DismissClickListener(0, this@Main))
            setNegativeButton(R.string.btn_cancel, DialogClickListener(0, this@Main))
        }
        // Each call builds a new dialog and replaces the stored reference; an older dialog is not
        // dismissed here.
        alertDialog = builder.create()
        alertDialog?.show()
    }
}
