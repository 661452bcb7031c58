/*
 * Runs the publications hub screen: a list of catalog sections with a toolbar, filter panel,
 * swipe-to-refresh, banners and search, all driven by PublicationsHubViewModel. onCreateView pulls
 * dependencies from the app component and inflates the layout. onViewCreated then obtains the view
 * model and routes event-bus streams and repository loads into handler objects that update it.
 * After that it binds the views and observes the view model's LiveData and flows against the view
 * lifecycle. One-shot arguments (product_id, trial_path, reloadCatalog) choose a product, trial or
 * catalog path and are removed after reading, and onDestroyView undoes the view-bound setup.
 */
package app.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AdvertisementViewBuilder
import app.advertising.Advertisement
import app.advertising.AdvertisementPage
import app.advertising.AdvertisementPosition
import app.banners.FilterItem
import app.bus.EventBus
import app.callbacks.ViewClickListener
import app.catalog.loaders.ProductFinder
import app.catalog.loaders.SubscriptionStatusApi
import app.catalog.loaders.SubscriptionsApi
import app.catalog.loaders.TrialEligibilityMapper
import app.common.ViewModelAction
import app.di.ComponentHolder as AppComponent
import app.di.AppComponentImpl
import app.di4.PressReaderApp
import app.events.CatalogItemsLoaded
import app.events.CatalogItemsUpdated
import app.events.LastReadEvent
import app.events.LoyaltyLoginCodeDeepLinkEvent
import app.events.ResourceUrlUpdated
import app.events.SearchStateEvent
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.events.SubscriptionCodeNotify
import app.events.TrialSubscriptionDialogEvent
import app.hub.AccountStatusConsumer
import app.hub.CatalogItemsLoadedConsumer
import app.hub.CatalogItemsSync
import app.hub.CatalogItemsUpdatedCheck
import app.hub.CatalogItemsUpdatedConsumer
import app.hub.HubViewModelContract
import app.hub.InitBrazeCardsContinuation
import app.hub.LastReadConsumer
import app.hub.LoyaltyLoginCheck
import app.hub.LoyaltyLoginConsumer
import app.hub.ProductErrorConsumer
import app.hub.ProductLoadedConsumer
import app.hub.PublicationsHubViewModel
import app.hub.RefreshRequestConsumer
import app.hub.ResourceUrlConsumer
import app.hub.ResourceUrlFilter
import app.hub.ResourceUrlLoader
import app.hub.ResourceUrlMapper
import app.hub.SearchStateConsumer
import app.hub.SelfUpdateConsumer
import app.hub.ServiceChangedConsumer
import app.hub.ServiceChangedRefresh
import app.hub.ServiceEnabledCheck
import app.hub.ServiceEnabledConsumer
import app.hub.ServiceEnabledLoader
import app.hub.SubscriptionCodeConsumer
import app.hub.TrialDialogConsumer
import app.hub.TrialOffersConsumer
import app.hub.TrialOffersErrorHandler
import app.hub.UserProfileConsumer
import app.location.LocationUpdateTask
import app.navigation.NavTabType
import app.notifications.NotificationPermissionState
import app.permissions.PermissionHelper
import app.popups.SubscriptionHandle
import app.profile.UserProfileEvent
import app.prompts.StartupDialogs
import app.publications.browse.HubItemAdapter
import app.rx.DisposableUtils
import app.startup.AppConfiguration
import app.homefeed2.EligibilityCombiner
import app.homefeed2.EligibilityStatePairer
import app.homefeed2.PurchaseMapper
import app.homefeed2.TrialEligibilityCheck
import app.ui.ProgressTransformer
import app.update.SelfUpdateEvents
import app.utils.ViewUtils
import app.extensions.h
import app.webbanner.WebBannerPage
import com.braze.events.ContentCardsUpdatedEvent
import com.google.android.gms.internal.play_billing.d1_2
import com.guardian.editions.R
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import brivatia.BaseFragment2
import brivatia.ResultHandler
import kotlinx.coroutines.launch

/**
 * Implements ResultHandler so that a finished controller can trigger a catalog refresh through
 * onControllerResult.
 */
class PublicationsHubFragment : BaseSectionFragment(), ResultHandler {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreateView and first read in onViewCreated, which the fragment lifecycle always
     * calls afterwards.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private val appSettings = PressReaderApp.getInstance().appConfiguration
    private val navigationController = PressReaderApp.getInstance().navigationController
    val navigationManager by lazy { HubNavigationManager(navigationController) }
    private val advertisementRepository = PressReaderApp.getInstance().downloadManager
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder
    var sectionsList: RecyclerView? = null
    var sectionAdapter: HubItemAdapter? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var subscriptionHandle: SubscriptionHandle? = null
    private val serviceManager = PressReaderApp.getInstance().serviceManager
    private lateinit var permissionHelper: PermissionHelper
    internal lateinit var viewModel: PublicationsHubViewModel
    /**
     * Renamed on the JVM because a Boolean property called isHome would get a getter named
     * isHome(), which clashes with the public isHome() function below.
     */
    @get:JvmName("isHomeArgument")
    private val isHome: Boolean by lazy {
        // True only when the arguments hold IS_HOME set to true; a missing key gives false.
        getArgs().containsKey("IS_HOME") && getArgs().getBoolean("IS_HOME")
    }
    val fromOnboarding: Boolean by lazy {
        // False when there are no arguments or the key is absent.
        arguments?.getBoolean("fromOnboarding", false) ?: false
    }
    private var layoutChangeListener: HubLayoutChangeListener? = null

    /**
     * Falls back to the application context once the view is gone, so string lookups made while
     * loading the catalog still have a context.
     */
    private val safeContext: Context
        get() = view?.context ?: PressReaderApp.getInstance().appContext

    var hotSpotButton: HotSpotFloatingButton? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Marks the local store tab as active as soon as the fragment attaches, before any view
        // exists.
        getNavController().setActiveButton(this, NavTabType.ButtonName.LOCAL_STORE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dependencies are resolved here rather than in field initialisers because onViewCreated
        // needs them and they come from the running app component.
        val appComponent = AppComponent.component as AppComponentImpl
        val appModule = appComponent.appModule
        advertisementViewBuilder = appModule.advertisementViewBuilder()
        viewModelProvider = appComponent.viewModelFactoryProvider.get()
        // Throws IllegalStateException if the module returns no permission helper, instead of
        // failing later in onRequestPermissionsResult.
        permissionHelper = checkNotNull(appModule.permissionHelper())
        return inflater.inflate(R.layout.fragment_publications, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release and clear the view-bound resources; the billing release pairs with the connect()
        // made in onViewCreated.
        subscriptionHandle?.release()
        subscriptionHandle = null
        viewModel.purchaseRepository.billingServiceFacade.release()
        // The listener is removed before the list reference is dropped, so the destroyed view
        // keeps no link back to this fragment.
        sectionsList?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null
        sectionsList = null
        sectionAdapter = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Acts when location is granted, or when shouldRequestLocation says not to ask again. In
        // that case it hides the location prompt and posts LocationUpdateTask with the view model.
        if (permissionHelper.isGranted("android.permission.ACCESS_FINE_LOCATION") || !shouldRequestLocation()) {
            val hubViewModel = viewModel
            hubViewModel.locationRequestVisible.k(false)
            d1_2.a()
            val handler = d1_2.a
            handler.post(LocationUpdateTask(1, hubViewModel))
        }
    }

    fun isHome(): Boolean {
        return isHome
    }

    fun shouldRequestLocation(): Boolean {
        val permission = "android.permission.ACCESS_FINE_LOCATION"
        // Stays false when the fragment has no activity, so a detached fragment never asks.
        var shouldRequest = false
        activity?.let {
            val applicationContext = it.applicationContext
            // Ask again if the permission was never requested or a rationale should be shown
            if (!applicationContext.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
                    .getBoolean("Permission.Asked.$permission", false)
                || ActivityCompat.shouldShowRequestPermissionRationale(it, permission)
            ) {
                // For example, with Permission.Asked set to true and no rationale due, this line
                // is skipped and the method returns false.
                shouldRequest = true
            }
        }
        return shouldRequest
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the fragment's viewModelStore, not to the view, and is built
        // by the factory taken in onCreateView.
        val localViewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider
        ).get(PublicationsHubViewModel::class.java)

        // Set before any stream below is wired, so handlers that read isHomeScreen see the right
        // value.
        localViewModel.isHomeScreen = isHome()

        val eventBus = EventBus
        val ioScheduler = fu.a_2.c
        val disposables = localViewModel.disposables

        // ServiceEnabledChanged events go through ServiceEnabledCheck, then ServiceEnabledLoader,
        // and end in ServiceEnabledConsumer.
        val serviceEnabledEvents = eventBus.listen(ServiceEnabledChanged::class.java)
            .h(ServiceEnabledCheck(localViewModel))
            .n(ioScheduler)
        disposables.b(
            st.f_2(serviceEnabledEvents, ServiceEnabledLoader(localViewModel))
                .i(kt.a_2.a())
                .j(ServiceEnabledConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(CatalogItemsLoaded::class.java).i(kt.a_2.a())
                .j(CatalogItemsLoadedConsumer(localViewModel))
        )

        // Catalog updates reach CatalogItemsUpdatedConsumer only after passing through
        // CatalogItemsUpdatedCheck.
        val catalogUpdates = eventBus.listen(CatalogItemsUpdated::class.java).i(kt.a_2.a())
        disposables.b(
            st.f_2(catalogUpdates, CatalogItemsUpdatedCheck(localViewModel))
                .j(CatalogItemsUpdatedConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(ServiceChangedEvent::class.java).i(kt.a_2.a())
                .j(ServiceChangedConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(SearchStateEvent::class.java).i(kt.a_2.a())
                .j(SearchStateConsumer(localViewModel))
        )

        // Loads the catalog items from the repository, combines them with CatalogItemsSync, and
        // hands the result to a ViewModelAction observer. That observer is also put into the view
        // model's disposables.
        val catalogSync = wt.n_2(localViewModel.catalogRepository.loadItems(), CatalogItemsSync(localViewModel))
            .i(ioScheduler).f(kt.a_2.a())
        val syncObserver = qt.f_2(ViewModelAction(localViewModel, 1))
        catalogSync.a(syncObserver)
        disposables.b(syncObserver)

        disposables.b(
            eventBus.listen(LastReadEvent::class.java).i(kt.a_2.a())
                .j(LastReadConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(SubscriptionCodeNotify::class.java).i(kt.a_2.a())
                .j(SubscriptionCodeConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(TrialSubscriptionDialogEvent::class.java).i(kt.a_2.a())
                .j(TrialDialogConsumer(localViewModel))
        )

        // Loyalty deep-link codes go through LoyaltyLoginCheck before LoyaltyLoginConsumer sees
        // them.
        disposables.b(
            eventBus.listen(LoyaltyLoginCodeDeepLinkEvent::class.java).i(ioScheduler)
                .g(LoyaltyLoginCheck(localViewModel))
                .j(LoyaltyLoginConsumer(localViewModel))
        )

        disposables.b(
            eventBus.listen(UserProfileEvent::class.java).i(kt.a_2.a())
                .j(UserProfileConsumer(localViewModel))
        )

        // Resource URL updates pass ResourceUrlFilter, then ResourceUrlMapper, then
        // ResourceUrlLoader, before ResourceUrlConsumer handles them.
        val resourceUpdates = st.g0_2(
            st.k_2(eventBus.listen(ResourceUrlUpdated::class.java), ResourceUrlFilter.INSTANCE),
            ResourceUrlMapper.INSTANCE
        )
        disposables.b(
            st.f_2(resourceUpdates, ResourceUrlLoader(localViewModel))
                .n(ioScheduler).i(kt.a_2.a())
                .j(ResourceUrlConsumer(localViewModel))
        )

        disposables.b(localViewModel.accountStatus.subscribe(AccountStatusConsumer(localViewModel)))

        // A second subscription to ServiceChangedEvent, separate from the one feeding
        // ServiceChangedConsumer, hands events to ServiceChangedRefresh.
        disposables.b(
            eventBus.listen(ServiceChangedEvent::class.java).i(kt.a_2.a())
                .j(ServiceChangedRefresh(localViewModel))
        )

        // Each item on the view model's refreshRequests stream goes to RefreshRequestConsumer.
        val refreshObserver = qt.k_2(RefreshRequestConsumer(localViewModel), ot.a_2.e, ot.a_2.c)
        vt.e_2(localViewModel.refreshRequests).d(refreshObserver)
        disposables.b(refreshObserver)

        // Braze content cards are wired only when the brazeMessaging test is on and the user has
        // not turned messaging off.
        if (localViewModel.appConfiguration.abTests.brazeMessaging && !localViewModel.settings.isMessagingDisabled()) {
            val contentCards = localViewModel.contentCardsRepository
            val subscriber = contentCards.subscriber
            val braze = contentCards.braze
            // The same subscriber is removed before it is subscribed again, so repeated
            // onViewCreated calls do not stack duplicate content-card subscriptions.
            braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
            braze.subscribeToContentCardsUpdates(subscriber)
            braze.requestContentCardsRefreshFromCache()
            // After the cached refresh is requested, initBrazeCards runs in a coroutine launched
            // with the view model.
            i0.f_2.a(localViewModel).launch { InitBrazeCardsContinuation.initBrazeCards(localViewModel) }
        }

        // Notification permission is requested at runtime from Android 13 on
        if (Build.VERSION.SDK_INT >= 33 && localViewModel.notificationPermission.shouldRequest()) {
            localViewModel.sendEvent(PublicationsHubViewModel.PublicationsHubEvent.RequestNotificationPermission)
            // The request is sent as a one-off view model event, and NotificationPermissionState
            // records that it was made.
            NotificationPermissionState.requested = true
        }

        // Opens the billing connection that onDestroyView releases.
        localViewModel.purchaseRepository.billingServiceFacade.connect()
        val updateObserver = SelfUpdateEvents.subscribe(SelfUpdateConsumer(localViewModel))
        DisposableUtils.add(disposables, updateObserver)

        // The lateinit viewModel is assigned only here, after all wiring. Any earlier read of it,
        // including getViewModel(), would throw UninitializedPropertyAccessException.
        viewModel = localViewModel
        toolbar = view.findViewById(R.id.publications_toolbar)
        toolbar?.setListener(ToolbarFilterListener(this))
        filterView = view.findViewById<PublicationsFilterView>(R.id.filter_view)
        filterView?.setListener(FilterViewListener(this))

        sectionsList = view.findViewById(R.id.publications_sections)

        // The edit button shows only on the home screen when the view model says the hub is
        // editable; every other case hides it.
        val bEdit = view.findViewById<TextView>(R.id.b_edit)!!
        if (isHome()) {
            if (viewModel.isEditable) {
                bEdit.visibility = View.VISIBLE
                bEdit.setOnClickListener(ViewClickListener(1, this))
            } else {
                bEdit.visibility = View.GONE
            }
        } else
            bEdit.visibility = View.GONE

        sectionsList?.let {
            it.context
            it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(it.context)

            val topPadding = it.context.resources
                .getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val bottomPadding = it.context.resources
                .getDimensionPixelOffset(R.dimen.publications_section_spacing)
            // With clipToPadding off, rows scroll through the top and bottom padding instead of
            // being cut off at it.
            it.clipToPadding = false
            // SectionsPaddingUpdater gets the list and both spacing values, and is driven by
            // ViewUtils.observeHeight on the toolbar.
            toolbar?.let { toolbar ->
                ViewUtils.observeHeight(
                    toolbar,
                    SectionsPaddingUpdater(
                        it, topPadding, bottomPadding
                    )
                )
            }
            layoutChangeListener = HubLayoutChangeListener(this, it)
            it.addOnLayoutChangeListener(layoutChangeListener)
            // Having no item animator means section updates redraw rows without change animations.
            it.itemAnimator = null
        }

        view.findViewById<View>(R.id.publications_swipe_container).run {
            (this as SwipeRefreshLayoutEx).setColorSchemeResources(
                R.color.pressreader_main_green,
                R.color.blue,
                R.color.pressreader_main_green,
                R.color.blue
            )
            this.setOnRefreshListener(HubRefreshListener(this@PublicationsHubFragment))
            swipeRefresh = this
        }

        // On home the search icon is hidden. Elsewhere, with useIcon on, the icon follows
        // searchEnabled. With useIcon off, the icon is hidden and the inline search field is shown
        // instead. The tools icon and the home title apply in all three cases.
        toolbar?.let { toolbar ->
            if (isHome()) {
                toolbar.setSearchIconVisible(false)
            } else {
                if (appSettings.search.useIcon) {
                    toolbar.setSearchIconVisible(appSettings.features.searchEnabled)
                } else {
                    toolbar.setSearchIconVisible(false)

                    toolbar.findViewById<View>(R.id.search_container)!!.run {
                        val searchView = findViewById<SearchView>(R.id.search)!!
                        visibility = View.VISIBLE
                        searchView.apply {
                            // The hint depends on the interests test:
                            // publications_stories_interests when it is on, publications_stories
                            // otherwise.
                            setHint(if (appSettings.abTests.interests) R.string.publications_stories_interests else R.string.publications_stories)

                            // The field cannot take focus, so touching it does not open the
                            // keyboard. The touch goes to PageTouchListener.
                            searchEditText.apply {
                                isFocusable = false
                                isFocusableInTouchMode = false
                                setOnTouchListener(PageTouchListener(this@PublicationsHubFragment))
                            }

                            // The magnifier takes no clicks, so all touches on the search area go
                            // through PageTouchListener.
                            searchMagIcon.isClickable = false
                        }
                    }
                }
            }
            toolbar.findViewById<View?>(R.id.icon_tools)?.visibility = View.GONE
            toolbar.toolbarTitle.text = getString(R.string.navigation_home)
        }

        // SearchHideScrollListener is attached to the list only when the toolbar has a scroll
        // behaviour.
        if (toolbar?.hasScrollBehavior() == true) {
            sectionsList?.h(SearchHideScrollListener(this))
        }

        (getViewModel() as PublicationsHubViewModel).filterItems()
            .observe(viewLifecycleOwner, FunctionObserver(FilterPanelUpdater(this)))

        val effects = viewModel.viewEffects
        val effectsOwner = viewLifecycleOwner
        // ViewEffectCollector gets the view lifecycle owner, the effects stream and this fragment,
        // and runs its collect inside the launched coroutine.
        c0.l_2.a(effectsOwner).launch { ViewEffectCollector(effectsOwner, effects, this@PublicationsHubFragment).collect() }

        val hubStates = viewModel.hubState
        val resultsOwner = viewLifecycleOwner
        c0.l_2.a(resultsOwner).launch { ResultsCollector(resultsOwner, hubStates, this@PublicationsHubFragment).collect() }

        // Passes false, but the override of onItemsLoaded below always forwards true to the base
        // class.
        onItemsLoaded(null, false)

        // These LiveData observers are bound to viewLifecycleOwner, so they are removed when the
        // view is destroyed and re-added for the next view.
        viewModel.sections.observe(viewLifecycleOwner, FunctionObserver(SectionsObserver(this)))

        viewModel.dialogs.observe(viewLifecycleOwner, FunctionObserver(DialogObserver(this)))

        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver(LoadingObserver(this)))

        viewModel.locationRequestVisible.observe(viewLifecycleOwner, FunctionObserver(LocationRequestObserver(this)))

        // Native banners are added only when the web banner is off, and the web banner at the end
        // runs only when it is on. So exactly one banner path runs.
        if (!appSettings.webViewBanner.enabled) {
            activity?.let { activity ->
                val page = AdvertisementPage.EXPLORE
                // A missing top or bottom ad simply leaves its holder empty; only the bottom ad
                // gets a PaddingUpdater for the root view.
                val topAd = advertisementRepository.find(page, AdvertisementPosition.TOPFIXED) as Advertisement.Banner?
                if (topAd != null) {
                    view.findViewById<FrameLayout>(R.id.banner_holder)!!
                        .addView(advertisementViewBuilder.buildView(activity, topAd))
                }

                val bottomAd = advertisementRepository.find(page, AdvertisementPosition.BOTTOM) as Advertisement.Banner?
                if (bottomAd != null) {
                    view.findViewById<FrameLayout>(R.id.banner_holder_bottom)!!
                        .addView(advertisementViewBuilder.buildView(activity, bottomAd, PaddingUpdater(view)))
                }
            }
        }

        // One-time arguments are removed once they have been read
        val trialArgs = getArgs()
        val path = trialArgs.getString("trial_path")
        if (path != null) {
            trialArgs.remove("trial_path")
        }

        val productArgs = getArgs()
        val productId = productArgs.getString("product_id")
        if (productId != null) {
            productArgs.remove("product_id")
        }

        // product_id takes precedence. If both keys are present, only the product path runs, but
        // trial_path has still been removed above.
        if (productId != null) {
            val hubViewModel = viewModel
            val products = SubscriptionsApi.loadProducts(PublicationsHubViewModel.currentService())
            // The products loaded for the current service are searched with
            // ProductFinder(productId). A result goes to ProductLoadedConsumer, and an error goes
            // to ProductErrorConsumer.
            val productSingle = wt.r_2(tt.i_2(products), ProductFinder(productId)).j(kt.a_2.a())
            val productObserver = qt.g_2(
                ProductLoadedConsumer(hubViewModel, productId),
                ProductErrorConsumer(hubViewModel, productId)
            )
            productSingle.d(productObserver)
            DisposableUtils.add(hubViewModel.disposables, productObserver)
        } else if (path != null) {
            if (appSettings.abTests.newTrialFlow) {
                val hubViewModel = viewModel
                val service = hubViewModel.serviceManager.getActiveService()
                val purchaseRepository = hubViewModel.purchaseRepository
                // Under the new trial flow, subscriptions are mapped through PurchaseMapper and
                // checked with TrialEligibilityCheck. They are then brought together with the
                // service's status via EligibilityCombiner and with its bundles via
                // EligibilityStatePairer, before reaching TrialOffersConsumer.
                val subscriptions = wt.r_2(
                    wt.m_2(SubscriptionsApi.loadSubscriptions(service), PurchaseMapper(purchaseRepository)),
                    TrialEligibilityCheck(purchaseRepository)
                )
                val withStatus = jt.s_2.s(
                    subscriptions,
                    SubscriptionStatusApi.getStatus(service),
                    EligibilityCombiner
                )
                val withBundles = jt.s_2.s(
                    withStatus,
                    SubscriptionsApi.loadBundles(service),
                    EligibilityStatePairer
                )
                val offersObserver = qt.g_2(TrialOffersConsumer(hubViewModel), TrialOffersErrorHandler.INSTANCE)
                withBundles.d(offersObserver)
                DisposableUtils.add(hubViewModel.disposables, offersObserver)
            } else {
                val subscription = this.subscription
                val service = serviceManager.getActiveService()
                // Under the older flow, the eligibility endpoint's reply is mapped with
                // TrialEligibilityMapper. A progress indicator is tied to the activity, and the
                // result goes to TrialEligibilityLambda along with the trial path.
                val eligibility = wt.r_2(
                    RestRequest(service, "subscriptions/trial/eligibility").get(),
                    TrialEligibilityMapper(service)
                ).k(TrialEligibilityResponse())
                val eligibilityObserver = qt.g_2(mt.e_2<TrialEligibilityResponse> { TrialEligibilityLambda(path, this)(it) }, ot.a_2.e)
                eligibility.j(kt.a_2.a())
                    .g(ProgressTransformer(activity))
                    .d(eligibilityObserver)
                // The observer is kept in the fragment's subscription, not in the view model's
                // disposables.
                subscription.add(eligibilityObserver)
            }
        }

        val reloadArgs = getArgs()
        // Bundle.getBoolean gives false for a missing key, so without reloadCatalog the catalog is
        // loaded rather than refreshed.
        val reloadCatalog = reloadArgs.getBoolean("reloadCatalog")
        reloadArgs.remove("reloadCatalog")

        if (reloadCatalog) {
            viewModel.refresh()
        } else {
            val magazine = safeContext.getString(R.string.magazines)
            val newspaper = safeContext.getString(R.string.newspapers)
            // The localized magazine and newspaper labels are passed in along with the remaining
            // arguments.
            viewModel.loadCatalog(
                getArgs(),
                magazine,
                newspaper
            )
        }

        activity?.let {
            // Startup dialogs are shown only while an activity is attached.
            StartupDialogs.show(it, null, null)
        }

        if (appSettings.webViewBanner.enabled) {
            view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)?.run {
                // The web banner loads the HOME page on the home screen and the EXPLORE page
                // otherwise.
                webViewBanner?.loadPageContent(
                    if (isHome()) WebBannerPage.HOME else WebBannerPage.EXPLORE
                )
            }
        }

        hotSpotButton = view.findViewById(R.id.hotSpot)
    }

    /** A plain alert with [title] and [text], closed by its one button: [positive], or OK. */
    fun showAlertDialog(title: String, text: String, positive: String? = null) {
        val activity = activity ?: return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(positive ?: getString(R.string.btn_ok), null)
            .show()
    }

    override fun getViewModel(): HubViewModelContract {
        // Throws if called before onViewCreated has assigned the view model.
        return viewModel
    }

    override fun getSectionTitle(): String {
        return viewModel.sectionInfo.title
    }

    override fun handleBack(): Boolean {
        // Finishes the hosting activity on back and returns true.
        requireActivity().finish()
        return true
    }

    override fun clearSearchFocus() {
        // Does nothing when the toolbar or its search view is absent.
        toolbar?.findViewById<SearchView>(R.id.search)?.clearSearchFocus()
    }

    override fun onControllerResult(
        controller: BaseFragment2, requestCode: Int, intent: Intent?
    ): Boolean {
        // Only a controller with this request code triggers a refresh; in every case the method
        // returns false.
        if (controller.requestCode == 41001) {
            viewModel.refresh()
        }
        return false
    }

    override fun onItemsLoaded(items: List<FilterItem>?, bool: Boolean) {
        // Ignores bool and forwards the items with true.
        super.onItemsLoaded(items, true)
    }
}
