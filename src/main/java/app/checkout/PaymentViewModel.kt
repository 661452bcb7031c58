/*
 * Runs a checkout screen. It keeps the issue response and the loaded purchase options in LiveData,
 * starts store purchases through the billing service, and turns each screen change into a
 * PaymentAction. init must run first: it sets the billing listener, reads the step and flags from
 * the arguments, subscribes to authorization and purchase events, and calls loadPaymentOptions,
 * which fills issueResult. Purchase entry points record purchaseMode, bundle and bundleInfo, and a
 * forced reload or showConfirmation later reads them to decide what to start or show.
 * verifyPurchase either reports a subscription receipt to the server or asks for confirmation,
 * then acknowledges or consumes the store item, and every Rx subscription is held in disposables
 * until onCleared.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.activation.api.ErrorResponse
import app.activation.api.SuccessResponse
import app.analytics.AnalyticsTracker
import app.billing.BillingService
import app.billing2.toPurchaseItem
import app.bus.EventBus
import app.catalog.loaders.SubscriptionStatusApi
import app.core.ErrorBase
import app.common.ErrorResult
import app.common.Loading
import app.common.PaymentEvents
import app.core.Period2
import app.core.Result
import app.core.SingleLiveEvent
import app.core.SuccessResult
import app.core.StringResolver
import services.ServiceProvider
import auth.AuthorizationEvent
import app.events.PurchaseEvent
import events.SubscriptionsChangedEvent
import app.extensions.toConnectionErrorWithResources
import app.extensions.getEnumFromBundle
import app.issues.IssueFetcher
import app.di4.PressReaderApp
import prefs.PreferenceUtils
import app.products.FeaturedProduct
import app.factories.InAppPurchaseSender
import app.startup.AppConfiguration
import app.startup.UserSettings
import com.android.billingclient.api.Purchase
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.registration.Subscription
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * paymentDataDelegate supplies the repositories and eligibility service used while loading
 * options, plus a second billing service and configuration that onCleared releases separately from
 * billingService.
 */
open class PaymentViewModel(
        internal val issueRepository: IssueFetcher,
        private val billingService: BillingService,
        private val appConfiguration: AppConfiguration,
        internal val inAppDataSource: InAppPurchaseSender,
        private val resourcesManager: StringResolver,
        private val userSettings: UserSettings,
        private val paymentDataDelegate: PremiumDependencies,
        private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Holds every Rx subscription started here so onCleared can drop them together; clear() leaves
     * the container usable, unlike dispose().
     */
    internal val disposables = CompositeDisposable()
    /**
     * Idle after init, Success after a load, or the converted connection error after a failed one;
     * when it carries data, that data's response takes precedence over _getIssueResponse in
     * getIssuesResponse.
     */
    internal val issueResult = MutableLiveData<Result<IssueData>>()
    /**
     * lateinit: loadPaymentOptions reads it, so init assigns it from the arguments before its own
     * call to loadPaymentOptions.
     */
    private lateinit var expectedContentType: CheckoutStep
    /**
     * Receives the step chosen after each successful load, which may have been switched to
     * SingleIssue.
     */
    private val contentTypeState = MutableLiveData<CheckoutStep>()
    internal val loading = MutableLiveData<Boolean>()
    /**
     * One-shot channel of screen commands; sendAction feeds it for every action except the None
     * set in init.
     */
    internal val actions = SingleLiveEvent<PaymentAction>()
    private val canAutoPurchase = true
    internal val coverImage = MutableLiveData<Bitmap>()
    private val needsLogin = MutableLiveData<Boolean>()
    private val canProceed = MutableLiveData<Boolean>()
    /**
     * These three flags are overwritten at the top of init, and premiumConfirmation is then read
     * again from the arguments.
     */
    private var showSubscriptionError = true
    private var premiumConfirmation = true
    private var needsRegistration = false
    /**
     * Loading while a subscription receipt is sent, then SuccessResult or ErrorResult from
     * verifyPurchase.
     */
    internal val purchaseResult = MutableLiveData<ErrorBase>()
    private val purchaseResultView = purchaseResult
    /**
     * Copied from forceLoad on each successful load; when true, the load resumes the purchase
     * recorded in purchaseMode.
     */
    private var forceRefresh = false
    /**
     * Holds one of the PURCHASE_ constants below; startPurchase and purchaseProduct set it, and
     * the forced reload and showConfirmation branch on it.
     */
    private var purchaseMode = PURCHASE_NONE
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

    /**
     * Set only by startPurchase; a non-null value lets a load continue even without featured
     * products and is passed on when the purchase is restarted.
     */
    private var bundle: Bundle? = null
    private var bundleInfo: NewspaperBundleInfo? = null

    /**
     * Id of the product last sent to billingService.launchPurchase; reset in onCleared.
     */
    internal var productId: String? = null
    /**
     * Read from the arguments in init; showConfirmation replaces it with the bundle info's period
     * and passes its ordinal, or -1 when null.
     */
    private var issueSchedule: Period2? = null

    /**
     * Response passed in the arguments, or an empty one when absent; getIssuesResponse falls back
     * to it, while showPurchaseResult reads it directly.
     */
    internal lateinit var _getIssueResponse: GetIssuesResponse

    /**
     * Null while issueResult is Idle or carries no data, which makes getIssuesResponse use
     * _getIssueResponse.
     */
    private val issuesResponseFromSavedStateHandle: GetIssuesResponse?
        get() = issueResult.value?.data?.issuesResponse

    /**
     * Clears productId and the subscriptions so no callback writes LiveData after the view model
     * is gone; the delegate's billing service is released only when billing is enabled.
     */
    override fun onCleared() {
        productId = null
        disposables.clear()
        billingService.release()
        val configuration = paymentDataDelegate.appConfiguration
        if (configuration.paymentConfig.isBillingEnabled) {
            paymentDataDelegate.billingService.release()
        }
    }

    /**
     * Must be called once with the screen arguments before any other method, since it sets the
     * lateinit fields that later calls read.
     */
    fun init(arguments: android.os.Bundle) {
        this.needsRegistration = true
        this.premiumConfirmation = false
        this.showSubscriptionError = false
        // The listener is attached before connect so callbacks from the connection reach the
        // handler.
        val callback = PurchaseHandler(this)
        billingService.listener = callback
        // Idle state means getIssuesResponse resolves to _getIssueResponse until the first load
        // succeeds.
        issueResult.value = Result.Idle(false)
        if (appConfiguration.paymentConfig.isBillingEnabled) {
            billingService.connect()
        }
        // The stored int is used as a CheckoutStep ordinal: a missing key gives index 0, the first
        // step, and an index outside the enum throws.
        expectedContentType = CheckoutStep.values()[arguments.getInt(
                PAYMENT_VIEW_MODEL_CONTENT_TYPE_KEY,
                0
        )]
        premiumConfirmation = arguments.getBoolean(PAYMENT_VIEW_MODEL_PREMIUM_CONFIRMATION_KEY, true)
        // The response must be in place before loadPaymentOptions runs, because that method
        // dereferences its service.
        this._getIssueResponse = arguments.getParcelable<GetIssuesResponse>("get_issues_result") ?: GetIssuesResponse()
        issueSchedule = arguments.getEnumFromBundle(PAYMENT_VIEW_MODEL_ISSUE_SCHEDULE_KEY)
        val accountEventHandler = AccountEventHandler(this)
        // Authorization events are handled on the main thread by the handler built around this
        // view model.
        disposables.add(
                EventBus.listen(AuthorizationEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { accountEventHandler(it) }
        )
        val purchaseEventFilter = PurchaseEventFilter(this)
        val purchaseEventHandler = PurchaseEventHandler(this)
        // Purchase events pass the filter first and are then handled on the main thread.
        disposables.add(EventBus.listen(PurchaseEvent::class.java)
                .filter { purchaseEventFilter(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { purchaseEventHandler(it) })
        // Not forced, so a successful load does not resume any purchase.
        loadPaymentOptions(false)

        // True only when the service manager finds the response's service and it is not logged in;
        // an unknown service name yields null, so false.
        this.needsLogin.value = !(PressReaderApp.getInstance().getServiceManager().getServiceByName(getIssuesResponse().service.name)?.isLoggedIn ?: true)
        // The load's result is delivered through the main-thread scheduler after init returns, so
        // this does not overwrite the false that completion sets.
        loading.value = true
        actions.setValue(PaymentAction.None)
        // Initial value: the response must carry both an issue id and an issue date.
        this.canProceed.value = this.hasIssueDetails
    }

    /**
     * Zips subscription status with trial eligibility, maps the pair into IssueData, then lets a
     * step-specific loader extend it; work runs on the io scheduler and results land on the main
     * thread, where they update issueResult, the step, canProceed and, when forceLoad is true,
     * resume the pending purchase.
     */
    fun loadPaymentOptions(forceLoad: Boolean) {
        loading.value = true
        val response = getIssuesResponse()
        val contentType = expectedContentType
        val delegate = paymentDataDelegate
        // A response without a service throws here before anything is subscribed.
        val service = response.service!!
        val subscriptions: jt.s_2<List<Subscription>> = delegate.subscriptionRepository.getCachedSubscriptions(service, true)
        // Presence of the "issue-title" key in responseInfo is handed to the mapper; its value is
        // not read.
        val hasIssueTitle = response.responseInfo.containsKey("issue-title")
        val subscriptionInfo = SubscriptionStatusApi.loadSubscriptionInfo(service)
        val profile = delegate.trialEligibilityService.checkEligibility(service)
        val offersCombiner = SubscriptionTrialMapper(delegate)
        // Both sources must succeed; an error from either goes straight to the error callback
        // below.
        val zipped = Single.zip(
                subscriptionInfo,
                profile,
                BiFunction { info, userProfile -> offersCombiner(info, userProfile) }
        )
        val issueDataMapper = IapProductAdder(hasIssueTitle, response)
        val mapped = zipped.map { issueDataMapper(it) }
        // The loader is chosen from the step captured at call time: Landing uses the subscription
        // plan loader, every other step the bundle id loader.
        val loaded: Single<IssueData> = if (contentType == CheckoutStep.Landing) {
            val landingOffersLoader = SubscriptionPlanLoader(delegate, response, subscriptions, service)
            mapped.flatMap { landingOffersLoader(it) }
        } else {
            val paymentOptionsLoader = BundleIdLoader(delegate, response, subscriptions, service)
            mapped.flatMap { paymentOptionsLoader(it) }
        }
        val issueDataListener = TrialAvailabilityUpdater(delegate)
        // The trial updater runs on the io thread before the result is delivered.
        loaded.doOnSuccess { issueDataListener(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { issueData ->
                            this@PaymentViewModel.forceRefresh = forceLoad
                            loading.value = false
                            issueResult.value = Result.Success(issueData, false)
                            // True when startPurchase chose a bundle earlier.
                            val shouldFormatIssue = bundle != null || bundleInfo != null
                            val hasOffers = issueData != null && !issueData.featuredProducts.isEmpty()
                            // Continues when the data has featured products or a bundle was
                            // chosen, or when the configuration does not require a subscription;
                            // otherwise it may close with RESULT_CANCELED.
                            if (issueData != null && (hasOffers || shouldFormatIssue) || !appConfiguration.paymentConfig.isSubscriptionRequired) {
                                // Example: a load with an empty featuredProducts list turns any
                                // step into SingleIssue; a non-empty list keeps the requested
                                // step.
                                expectedContentType = if (issueResult.value == null || issueResult.value?.data == null || issueResult.value?.data?.featuredProducts.isNullOrEmpty()) {
                                    CheckoutStep.SingleIssue
                                } else {
                                    expectedContentType
                                }
                                contentTypeState.setValue(expectedContentType)
                                // The cover is requested only for a single issue with an id and
                                // only while no bitmap is stored, so repeated loads do not reload
                                // it.
                                if (contentTypeState.value == CheckoutStep.SingleIssue && getIssuesResponse().issueCid != null && coverImage.getValue() == null) {
                                    val ni = NewspaperInfo.create(getIssuesResponse().issueCid, getIssuesResponse().issueDate)
                                    sendAction(PaymentAction.LoadCover(IssueCoverLoader(ni, this@PaymentViewModel)))
                                }
                                // Only a forced load, as started by authorizeService after
                                // sign-in, resumes a purchase; modes other than the five listed
                                // here start nothing.
                                if (forceRefresh) {
                                    when (purchaseMode) {
                                        PURCHASE_BUNDLE_FREE_ISSUE_RANGE -> {
                                            val productInfo = getFirstProductInfo()
                                            // A trial first product proceeds directly; otherwise
                                            // the purchase starts with only the service.
                                            if (productInfo != null && productInfo.isTrial) {
                                                sendAction(PaymentAction.Proceed)
                                            } else {
                                                sendAction(PaymentAction.StartPurchase(
                                                        null,
                                                        null,
                                                        null,
                                                        getIssuesResponse().service,
                                                        null
                                                ))
                                            }
                                        }
                                        // Restarts with the service and the full response but no
                                        // product or bundle.
                                        PURCHASE_BUNDLE_PAID_ISSUE_RANGE, PURCHASE_IN_APP_INTERNAL -> {
                                            sendAction(PaymentAction.StartPurchase(
                                                    null,
                                                    null,
                                                    null,
                                                    getIssuesResponse().service,
                                                    getIssuesResponse()
                                            ))
                                        }
                                        // Restarts with the bundle and its info recorded by
                                        // startPurchase.
                                        PURCHASE_BUNDLE_FREE, PURCHASE_BUNDLE_PAID -> {
                                            sendAction(PaymentAction.StartPurchase(
                                                    null,
                                                    bundle,
                                                    bundleInfo,
                                                    getIssuesResponse().service,
                                                    getIssuesResponse()
                                            ))
                                        }
                                    }
                                }
                            } else if (showSubscriptionError) {
                                Timber.tag("PaymentViewModel")
                                Timber.e("Cannot get subscription plan")
                                sendAction(PaymentAction.CloseWithResult(Activity.RESULT_CANCELED))
                            }
                            // Example: with the PaymentOptions step this is always false;
                            // otherwise a required subscription needs issue id and date, and an
                            // optional one needs both store products and featured products in the
                            // loaded data.
                            canProceed.value = expectedContentType != CheckoutStep.PaymentOptions
                                    && (if (appConfiguration.paymentConfig.isSubscriptionRequired) {
                                hasIssueDetails
                            } else {
                                issueData != null
                                        && !issueData.issuesResponse?.iapProducts.isNullOrEmpty()
                                        && !issueData.featuredProducts.isEmpty()
                            })
                        },
                        { throwable ->
                            Timber.tag("PaymentViewModel")
                            Timber.e(throwable)
                            // The error replaces the previous result, so observers see the failure
                            // instead of stale data.
                            issueResult.setValue(throwable.toConnectionErrorWithResources(resourcesManager))
                            loading.value = false
                            // The deferred update carries forceLoad so a later retry can repeat
                            // the load with the same flag.
                            sendAction(PaymentAction.ShowDeferred(DeferredStateUpdate(this@PaymentViewModel, forceLoad)))
                        }
                ).run { disposables.add(this) }
    }

    /**
     * postValue lets callers on any thread send an action; delivery waits for the main thread.
     */
    private fun sendAction(action: PaymentAction) {
        actions.postValue(action)
    }

    /**
     * Mutations such as assigning service apply to whichever object this returns, the loaded
     * data's response when present.
     */
    fun getIssuesResponse(): GetIssuesResponse {
        return issuesResponseFromSavedStateHandle ?: _getIssueResponse
    }

    /**
     * Null when nothing is loaded or the response has no issue id; otherwise the catalog is
     * searched by that id.
     */
    fun getCatalogIssue(): Issue? {
        val result = issueResult.value
        val invoke = result?.data?.issuesResponse?.issueCid?.let { PressReaderApp.getInstance().getCatalogProvider().findIssue(null, it) }
        return invoke
    }

    /**
     * The first featured product, or null when the list is null or empty.
     */
    fun getFirstProductInfo(): FeaturedProduct? {
        val data = issueResult.value?.data
        val presentOptions = data?.featuredProducts
        val items = if (presentOptions.isNullOrEmpty()) null else presentOptions
        return items?.get(0)
    }

    /**
     * Both the issue id and the issue date must be present.
     */
    private val hasIssueDetails get() = getIssuesResponse().issueCid != null && getIssuesResponse().issueDate != null

    /**
     * Handles the premium request code and 2002, the code used for every account flow sent from
     * here; other codes and any non-OK result are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("Payment")
        Timber.i("onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=${data?.extras ?: "null"}")
        when {
            requestCode == REQUEST_PREMIUM -> {
                if (resultCode == Activity.RESULT_OK) {
                    showConfirmation()
                }
            }
            requestCode == 2002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A newly created service comes back in the result extras; it becomes the
                    // response's service before being authorized.
                    val nextService = data?.getParcelableExtra<Service>("extra_created_service")
                    if (nextService != null) {
                        getIssuesResponse().service = nextService
                        authorizeService(nextService)
                    } else {
                        val services = PressReaderApp.getInstance().getServiceManager().getServices()
                        // Exactly one service is authorized directly; zero or several are offered
                        // to the user through PickService.
                        if (services.size == 1) {
                            authorizeService(services[0])
                        } else {
                            sendAction(PaymentAction.PickService(services) { service ->
                                authorizeService(service)
                            })
                        }
                    }

                }
            }
        }
    }

    /**
     * A bundle with a store product is bought through purchaseProduct, which then overwrites
     * purchaseMode with its own subscription or one-time mode.
     */
    fun startPurchase(activity: FragmentActivity, bundle: Bundle, info: NewspaperBundleInfo?) {
        this.bundle = bundle
        this.bundleInfo = info
        purchaseMode = if (info != null) PURCHASE_BUNDLE_PAID else PURCHASE_BUNDLE_FREE
        val product = bundle.iapProduct
        if (product != null) {
            purchaseProduct(activity, product)
        } else {
            // The service manager's copy of the service is preferred for the registration check,
            // with the response's own service as fallback.
            val canRegOrAuth: Service? = PressReaderApp.getInstance().getServiceManager().findService(getIssuesResponse().service.name)
            if ((canRegOrAuth ?: getIssuesResponse().service).isRegistered) {
                sendAction(PaymentAction.StartPurchase(
                        null,
                        this.bundle,
                        this.bundleInfo,
                        getIssuesResponse().service,
                        getIssuesResponse()
                ))
            } else {
                // An unregistered user is sent to the account flow with the response, so the
                // payment can reopen after account setup; needsRegistration picks sign-in over
                // registration.
                val data = android.os.Bundle()
                data.putBoolean("return_to_payment", true)
                data.putParcelable("get_issues_result", this.getIssuesResponse())
                val destination = if (needsRegistration) PaymentAction.AccountEvent.AuthorizeAccount else PaymentAction.AccountEvent.RegisterAccount
                sendAction(PaymentAction.AccountFlow(destination, data, 2002))
            }
        }
    }

    /** Starts buying [product], one of the store products the response offers. */
    fun onProductClick(product: IapProduct) {
        // Unlike purchaseProduct, this leaves purchaseMode and productId unchanged.
        sendAction(PaymentAction.StartPurchase(product, null, null, getIssuesResponse().service, getIssuesResponse()))
    }

    /**
     * Starts buying the featured plan [product] through its store product; a plan the response
     * does not list is bought as a renewable subscription under its product id.
     */
    fun onFeaturedProductClick(product: FeaturedProduct) {
        onProductClick(getIssuesResponse().iapProducts.find { it.productId == product.productId }
                ?: IapProduct(product.title, product.productId, null, null, true, false, true))
    }

    /** Sends the user to create an account, coming back to this payment afterwards. */
    fun register() {
        openAccountStep(PaymentAction.AccountEvent.RegisterAccount)
    }

    /** Sends the user to sign in, coming back to this payment afterwards. */
    fun onSignInClick() {
        openAccountStep(PaymentAction.AccountEvent.AuthorizeAccount)
    }

    /**
     * Shared by register and onSignInClick; request code 2002 routes the result back to the
     * matching branch of onActivityResult.
     */
    private fun openAccountStep(event: PaymentAction.AccountEvent) {
        val data = android.os.Bundle()
        data.putBoolean("return_to_payment", true)
        data.putParcelable("get_issues_result", getIssuesResponse())
        sendAction(PaymentAction.AccountFlow(event, data, 2002))
    }

    /**
     * One-time products become PURCHASE_PPV_PAY_PER_PAGE and all others
     * PURCHASE_SUBSCRIPTION_INTERNAL; a launch exception is only logged, and the start is still
     * tracked.
     */
    fun purchaseProduct(activity: FragmentActivity, product: IapProduct) {
        purchaseMode = if (product.isOneTime) {
            PURCHASE_PPV_PAY_PER_PAGE
        } else {
            PURCHASE_SUBSCRIPTION_INTERNAL
        }
        try {
            productId = product.productId
            billingService.launchPurchase(activity, product)
        } catch (e: Exception) {
            Timber.e(e)
        }
        val purchaseItem = toPurchaseItem(product)
        analyticsTracker.trackPurchaseStarted(purchaseItem, getCatalogIssue())
    }

    /**
     * Shows success when purchaseCompleted is set, an error unless skipDownload is set, and closes
     * the screen in every case.
     */
    fun showPurchaseResult() {
        if (_getIssueResponse.purchaseCompleted) {
            this.sendAction(PaymentAction.ShowSuccess(_getIssueResponse))
        } else if (!_getIssueResponse.skipDownload) {
            this.sendAction(PaymentAction.ShowError(_getIssueResponse))
        }
        closeScreen()
    }

    /**
     * A null purchase records nothing; each product id is matched to a store product by its
     * details id to report price and currency.
     */
    fun processPurchase(item: Purchase?) {
        item?.let {
            it.products.forEach { productId ->
                getIssuesResponse().iapProducts.find { p ->
                    p.productDetails?.productId == productId
                }?.let {
                    analyticsTracker.trackPurchaseCompleted(it.priceValue, it.currency)
                }
            }
        }
        val productInfo = getFirstProductInfo()
        // A trial start is recorded once for each purchased id equal to the first featured
        // product's id, and only when that product is a trial.
        item?.let {
            it.products.forEach { productId ->
                if (productInfo != null && productInfo.productId == productId && productInfo.isTrial) {
                    analyticsTracker.trackTrialStarted()
                }
            }
        }
    }

    /**
     * A subscription purchase for a response without an issue id is reported to the server; every
     * other case, including a null item, asks the user to confirm first.
     */
    fun verifyPurchase(item: Purchase?, isSubscription: Boolean?, forceRedirect: Boolean) {
        Timber.tag("Payment")
        Timber.i("order item=${item?.products}")
        if (item != null && isSubscription == true && getIssuesResponse().issueCid == null) {
            purchaseResult.setValue(Loading)
            val service = getIssuesResponse().service
            // The receipt body carries the first product id, or nothing when the list is empty,
            // plus the token and purchase time.
            val data = "<purchase><product-id>${if (item.products.isNotEmpty()) item.products.first() else ""}</product-id><token>${item.purchaseToken}</token><purchase-time>${item.purchaseTime}</purchase-time></purchase>"
            inAppDataSource.sendInAppPurchases(service, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val response = result.response
                        purchaseResult.setValue(
                                if (response is ErrorResponse) ErrorResult(response.exception)
                                else {
                                    // Finds the receipt whose product-id equals the first
                                    // purchased id and reads its is-processed value; example: a
                                    // receipt with product-id equal to the purchase's id and
                                    // is-processed "True" counts as success, while any other value
                                    // or a missing receipt becomes an ErrorResult.
                                    val isProcessed = (response as? SuccessResponse)?.xml
                                            ?.getChild("receipts")
                                            ?.children
                                            ?.find { it.getValue("product-id") == item.products.firstOrNull() }
                                            ?.getValue("is-processed")
                                    if (isProcessed == "True") {
                                        EventBus.post(SubscriptionsChangedEvent())
                                        val success = SuccessResult((result.response as? SuccessResponse)?.xml)
                                        // The store item is acknowledged only after the server
                                        // reports the receipt as processed.
                                        billingService.acknowledge(item, ReceiptAcknowledgeListener(this, item))
                                        success
                                    } else {
                                        ErrorResult(Throwable())
                                    }
                                }
                        )
                    }, { throwable ->
                        purchaseResult.setValue(ErrorResult(throwable))
                    })
                    .run { disposables.add(this) }
        } else {
            // The callback acts only on a positive confirmation; a refusal leaves everything as it
            // is.
            sendAction(PaymentAction.ConfirmPurchase(getIssuesResponse(), item) { confirm ->
                if (confirm) {
                    if (item != null) {
                        PreferenceUtils.putBoolean(userSettings.preferences, "need_to_show_splash_login", false)
                        if (isSubscription == true) {
                            // An already acknowledged subscription is marked completed and shown
                            // at once instead of being acknowledged again.
                            if (item.isAcknowledged) {
                                Timber.tag("Payment")
                                Timber.i("item already acknowledged: ${getIssuesResponse().issueName} ${getIssuesResponse().issueDate} ")
                                _getIssueResponse.purchaseCompleted = true
                                showPurchaseResult()
                            } else {
                                billingService.acknowledge(item, PurchaseCompletionListener(item, this, forceRedirect))
                            }
                        } else {
                            // A null or false isSubscription takes this branch, so the item is
                            // consumed rather than acknowledged.
                            billingService.consume(item, PurchaseCompletionListener(item, this, forceRedirect))
                        }
                    } else {
                        Timber.tag("Payment")
                        Timber.i("item purchased-3: ${getIssuesResponse().issueName} ${getIssuesResponse().issueDate}")
                        // Without a store item, forceRedirect chooses the result screen over the
                        // confirmation screen.
                        if (forceRedirect) {
                            showPurchaseResult()
                        } else {
                            showConfirmation()
                        }
                    }
                }
            })
        }
    }

    /**
     * Announces the service and issue id before closing with RESULT_OK.
     */
    fun closeScreen() {
        EventBus.post(PaymentEvents.ServiceChangedEvent(getIssuesResponse().service, getIssuesResponse().issueCid))
        sendAction(PaymentAction.CloseWithResult(Activity.RESULT_OK))
    }

    /**
     * Checks the chosen service's subscription status and makes it the response's service; an
     * active subscription completes or closes, otherwise the issue or the payment options are
     * reloaded.
     */
    fun authorizeService(preferredService: Service) {
        loading.value = true
        SubscriptionStatusApi.loadSubscriptionInfo(preferredService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.tag("Payment")
                    Timber.i("handleAuthorizationResult preferredService=$preferredService, userSubscriptionStatus=$it")
                    getIssuesResponse().service = preferredService
                    if (it?.isAvailable == true) {
                        loading.value = false
                        // already subscribed
                        if (hasIssueDetails && canAutoPurchase) {
                            verifyPurchase(null, null, true)
                        } else {
                            sendAction(PaymentAction.CloseWithResult(Activity.RESULT_OK))
                        }
                    } else {
                        if (getIssuesResponse().issueCid != null) {
                            val issueLoadedHandler = IssuesLoadCallback(this)
                            // Reaching here requires an issue id, and the issue date is
                            // dereferenced too, so it must also be present.
                            issueRepository.getIssues(getIssuesResponse().issueCid!!, getIssuesResponse().issueDate!!, getIssuesResponse().includeSupplements, getIssuesResponse().service)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { issue, error -> issueLoadedHandler(issue, error) }
                                    .run { disposables.add(this) }
                        } else {
                            // Forced, so a successful reload resumes the purchase recorded in
                            // purchaseMode.
                            loadPaymentOptions(true)
                        }
                    }
                }.run { disposables.add(this) }
    }

    /**
     * With premiumConfirmation set, the confirmation screen is opened with the purchase details;
     * otherwise the result is shown. closeScreen runs after either branch.
     */
    internal fun showConfirmation() {
        if (premiumConfirmation) {
            val localBundle = this.bundle
            val localNewsPaperBundle = this.bundleInfo
            val data = android.os.Bundle()
            data.putBoolean("SHOW_CANCELATION_WARNING", false)
            // confirmation screen layout type
            val type = when (purchaseMode) {
                PURCHASE_BUNDLE_PAID_ISSUE_RANGE -> 2
                PURCHASE_IN_APP_INTERNAL -> 1
                PURCHASE_SUBSCRIPTION_INTERNAL -> 2
                // Example: a paid bundle with PrepaidIssueDateList prepaid mode gets layout 2 and
                // any other paid bundle 1; free bundle modes and PURCHASE_NONE fall to 0.
                PURCHASE_BUNDLE_PAID -> if (localBundle != null && localBundle.prepaidMode === Bundle.PrepaidMode.PrepaidIssueDateList) 2 else 1
                PURCHASE_PPV_PAY_PER_PAGE -> 1
                else -> 0
            }
            data.putInt("PremiumConfirmationFragmentType", type)
            data.putBoolean("INCLUDE_SUPPLEMENTS", this.getIssuesResponse().includeSupplements)
            data.putBoolean("SKIP_DOWNLOAD", this.getIssuesResponse().skipDownload)
            var newspaperInfo: NewspaperInfo? = null
            // Bundle info takes precedence over the response's issue and also replaces
            // issueSchedule; with neither available, a null NEWSPAPER_INFO is sent.
            if (localNewsPaperBundle != null) {
                newspaperInfo = NewspaperInfo()
                newspaperInfo.title = localNewsPaperBundle.catalogId
                newspaperInfo.date = localNewsPaperBundle.date
                newspaperInfo.code = ServiceProvider.getCurrent()?.name
                issueSchedule = localNewsPaperBundle.period
            } else if (getIssuesResponse().issueCid != null && getIssuesResponse().issueDate != null) {
                newspaperInfo = NewspaperInfo()
                newspaperInfo.title = this.getIssuesResponse().issueCid
                newspaperInfo.date = this.getIssuesResponse().issueDate
                newspaperInfo.code = getIssuesResponse().service?.name
            }
            data.putParcelable("NEWSPAPER_INFO", newspaperInfo)
            data.putInt("ISSUE_SCHEDULE_KEY", issueSchedule?.ordinal ?: -1)
            // Request code -1 means no result is routed back to onActivityResult.
            sendAction(PaymentAction.AccountFlow(PaymentAction.AccountEvent.Confirmation, data, -1))
        } else {
            showPurchaseResult()
        }
        closeScreen()
    }

    companion object {
        /**
         * Argument keys read by init; REQUEST_PREMIUM is the request code matched in
         * onActivityResult.
         */
        const val PAYMENT_VIEW_MODEL_ISSUE_SCHEDULE_KEY = "PaymentViewModelIssueScheduleKey"
        const val PAYMENT_VIEW_MODEL_CONTENT_TYPE_KEY = "PaymentViewModelContentTypeKey"
        const val PAYMENT_VIEW_MODEL_PREMIUM_CONFIRMATION_KEY = "PaymentViewModelPremiumConfirmationKey"
        const val REQUEST_PREMIUM = 2000

        /**
         * Values stored in purchaseMode; PURCHASE_NONE holds until a purchase entry point runs.
         */
        private const val PURCHASE_NONE = 0
        private const val PURCHASE_BUNDLE_FREE_ISSUE_RANGE = 2
        private const val PURCHASE_BUNDLE_PAID_ISSUE_RANGE = 3
        private const val PURCHASE_IN_APP_INTERNAL = 4
        private const val PURCHASE_SUBSCRIPTION_INTERNAL = 5
        private const val PURCHASE_BUNDLE_FREE = 6
        private const val PURCHASE_BUNDLE_PAID = 7
        private const val PURCHASE_PPV_PAY_PER_PAGE = 8
    }
}
