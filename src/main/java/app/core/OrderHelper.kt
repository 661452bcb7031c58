/*
 * Drives the ordering of a single newspaper issue for an activity. parseIssue and the companion's
 * chooseService fill orderState with the issue prefix, its date and the service to order through,
 * while startOrder and requestAccess chain the order request behind a progress dialog.
 * handleOrderResponse reads the response's "result" code and does one of two things: it opens the
 * issue screen through openIssue with a bundle built from the flags, or it shows a sign-in,
 * purchase-confirmation or error dialog. isOrdering keeps startOrder from running twice and
 * decides whether the closing error dialog appears, and dismissCallback is notified at most once
 * per assignment.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.account.AccountApi
import app.analytics.AnalyticsTracker
import app.analytics.DefaultAnalyticsTracker
import app.library2.SwitchConsumer
import app.article.IssueReference
import app.billing.IapData
import app.bus.EventBus
import app.catalog.loaders.LoaderConsumer
import app.catalog.loaders.LoaderFunction
import app.catalog.loaders.SubscriptionStatusApi
import app.catalog.loaders.XmlRequest
import app.catalog2.AccountProviderManager
import app.social.ActionConsumer
import app.catalog2.ServiceStateTracker
import app.database.tables.CatalogProvider
import app.database.tables.DatabaseTable
import app.di4.PressReaderApp
import app.mirovik.HotspotManager
import app.library3.LibraryItem
import app.library3.MyLibraryCatalog
import app.navigation.NavigationController
import app.progress.ProgressOp
import app.purchase.SubscriptionFlow
import app.request.RequestAccessMapper
import app.services.ServiceProvider
import app.startup.AppConfiguration
import app.subscription.SubscriptionDialogConsumer
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleTracking
import com.evsanor.pressreader.android.core.analytics.customprofiles.IssueDownloadAction
import com.evsanor.pressreader.android.core.analytics.customprofiles.ThrowableReporter
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.AbstractList
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * activity is nullable, yet startOrder, showPurchaseConfirm and handleOrderResponse dereference it
 * with !!, so they need a live activity; only showSignInDialog returns quietly when it is null or
 * finishing.
 */
class OrderHelper(
        val activity: Activity?,
        val dbHelper: CatalogProvider,
        val userSession: HotspotManager,
        val settings: AppConfiguration,
        val issueRepository: MyLibraryCatalog,
        val routerNavigator: NavigationController,
        val appConfig: AlertHelper,
        analytics: DefaultAnalyticsTracker,
        val customProfilesProvider: bt.a_2<ArticleTracking>,
        val accountProvider: AccountProviderManager,
        val libraryProvider: ServiceStateTracker
) {
    /**
     * Kept under the AnalyticsTracker interface type, so members specific to
     * DefaultAnalyticsTracker aren't reachable through this field.
     */
    val analytics: AnalyticsTracker = analytics

    /**
     * The single order target that parseIssue, chooseService, the dialogs and handleOrderResponse
     * read and write. The "6"/"7" result branch and the time-limited check dereference its service
     * with !!, so a service must be set before a response arrives.
     */
    val orderState = OrderState()

    /** The order's service and the issue prefix it is made for. */
    val serviceKey: ServiceKey
        get() = ServiceKey(orderState.service, orderState.issuePrefix)

    /**
     * Copied into the router bundle as "is_long" on each openIssue call.
     */
    var isLong = false

    /**
     * When true, and the service is usable with purchasing enabled and an active subscription, the
     * default result branch opens the issue directly instead of tracking and alerting.
     */
    var showSingleIssueAsLatest = false

    /**
     * Together with hasPendingFlag, hasPurchaseFlag and the purchase setting, this decides the
     * premium-confirmation entry of the openIssue bundle.
     */
    var hasAllowedNewspaper = false

    var hasPendingFlag = false

    var hasPurchaseFlag = false

    /**
     * Passed through to the router bundle as "process_after_sign_in"; nothing else in this class
     * reads it.
     */
    var processAfterSignIn = false

    var newspaperInfo: NewspaperInfo? = null

    var orderListener: OrderHelper.OrderEvent? = null

    /**
     * One-shot callback: notifyCallback invokes it and then clears it, so a new one must be
     * assigned for each order.
     */
    var dismissCallback: OrderHelper.DismissCallback? = null

    var responseListener: OrderHelper.ResponseListener? = null

    /**
     * startOrder sets this before its request chain, and the error and dialog branches of
     * handleOrderResponse reset it. While it is true, startOrder returns at once, and the closing
     * error dialog in handleOrderResponse shows only after it becomes false.
     */
    var isOrdering = false

    var pendingRequest: IapData? = null

    var hasRetried = false

    /**
     * openIssue, startOrder, requestAccess and the external-account branch of handleOrderResponse
     * each hand their subscription handle to this holder.
     */
    val disposables = lt.a_2()

    /**
     * Not cached: each call reads settings.subscription.active afresh.
     */
    fun hasSubscription(): Boolean {
        return settings.subscription.active
    }

    /**
     * Opens the router screen with the response and the order's flags in a bundle. Each call also
     * starts a new event-bus listener for ServiceKey events, handled by ResultConsumer(0, this),
     * so repeated calls add listeners rather than replace one.
     */
    fun openIssue(issue: GetIssuesResponse?, isSingleIssue: Boolean?) {
        val disposable = EventBus.instance.listen(OrderHelper.ServiceKey::class.java)
                .i(kt.a_2.a())
                .j(ResultConsumer(0, this))
        disposables.b(disposable)

        val args = Bundle()
        args.putParcelable("get_issues_result", issue)
        args.putBoolean("is_long", this.isLong)
        args.putParcelable("newspaper_info", this.newspaperInfo)
        args.putBoolean("process_after_sign_in", this.processAfterSignIn)
        args.putBoolean("show_single_issue_as_latest", this.showSingleIssueAsLatest)
        // isSingleIssue must be non-null. The calls in this class pass false, except the
        // showSingleIssueAsLatest branch, which passes true only for result "0".
        args.putBoolean("not_allow_buying_single_issue", isSingleIssue!!)
        // True only when none of the three flags is set and purchasing is disabled. For example,
        // all flags false with purchase enabled gives false, and any one flag set also gives
        // false.
        args.putBoolean("PaymentViewModelPremiumConfirmationKey", !this.hasAllowedNewspaper && !this.hasPurchaseFlag && !this.hasPendingFlag && !settings.purchase.enabled)

        val router: RouterFragment = NavigationController.NavigatorHelper.createRouter(this.activity)
        this.routerNavigator.openFragment(router, args)
    }

    /**
     * Asks the user to sign in, sign up or install the full version, unless the configuration lets
     * the issue screen open directly.
     */
    fun showSignInDialog(event: GetIssuesResponse?) {
        val activity = this.activity
        // No dialog can be built without a live activity, so the call does nothing then.
        if (activity == null || activity.isFinishing) return

        val purchaseEnabled = settings.purchase.enabled
        val signInConfig = settings.signIn
        val featureConfig = settings.features

        // && binds tighter than ||, so the test is !purchaseEnabled || (allowPurchase &&
        // hasSubscription() && no subscription products). When it holds, the order ends; with
        // sign-in enabled the issue screen opens instead, while with sign-in disabled the dialog
        // still appears.
        if (!purchaseEnabled || featureConfig.allowPurchase && hasSubscription() && settings.subscription.products.isEmpty()) {
            isOrdering = false
            if (signInConfig.enabled) {
                openIssue(event, false)
                return
            }
        }

        // One flag object is passed to every listener of this dialog, so they share a single
        // dismissed state.
        val authDialogDismissed = BooleanFlag(false)
        // An empty edition-name string falls back to the service's name, and stays empty when
        // there is no service.
        var accountTitleText = activity.getString(R.string.smart_edition_name)
        if (accountTitleText.isEmpty()) {
            val service = this.orderState.service
            if (service != null) {
                accountTitleText = service.getName()
            }
        }

        val alertBuilder = AlertDialog.Builder(activity)
        val title = activity.getString(R.string.account_status)
        alertBuilder.setTitle(title)

        val messageText = activity.getString(R.string.authorization_text, accountTitleText)
        // The authorization text is parsed as HTML, so markup in the resource or the name is
        // rendered rather than shown literally.
        alertBuilder.setMessage(Html.fromHtml(messageText))
        alertBuilder.setCancelable(true)
        alertBuilder.setOnCancelListener(GuardedCancelListener(this, authDialogDismissed))

        // Button sets: with sign-in enabled, Sign in plus Sign up unless it is hidden. Otherwise,
        // a non-full version gets Install full version plus Cancel, and a full version gets only
        // Cancel.
        if (signInConfig.enabled) {
            alertBuilder.setPositiveButton(R.string.sing_in, DismissRetryClickListener(this, authDialogDismissed, event))
            if (!featureConfig.hideSignUp) {
                alertBuilder.setNegativeButton(R.string.sign_up, GuardedCancelListener(this, authDialogDismissed, event))
            }
        } else {
            if (!signInConfig.fullVersion) {
                alertBuilder.setPositiveButton(R.string.install_fullversion, InstallFullVersionListener(this))
                alertBuilder.setNegativeButton(R.string.btn_cancel, GuardedDismissRefreshListener(this, authDialogDismissed))
            } else {
                alertBuilder.setNegativeButton(R.string.btn_cancel, GuardedDismissRefreshListener(this, authDialogDismissed))
            }
        }

        // Re-checked just before showing, since building the dialog follows the early check.
        if (!activity.isFinishing) {
            alertBuilder.show()
        }
    }

    /**
     * Shows the price and waits for Confirm or Cancel; with no service, or a restricted one, it
     * shows the sign-in dialog instead.
     */
    fun showPurchaseConfirm(priceText: String?, event: GetIssuesResponse?) {
        val service = orderState.service
        if (service == null || service.isRestricted()) {
            showSignInDialog(event)
            return
        }

        val confirmDismissed = BooleanFlag(false)
        // activity must be non-null here; a finishing activity just skips the dialog and leaves
        // isOrdering as it was.
        if (!activity!!.isFinishing) {
            val dialogBuilder = AlertDialog.Builder(activity)

            val title = activity.getString(R.string.confirmation)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(priceText)
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialogBuilder.setCancelable(false)

            val confirmText = activity.getString(R.string.btn_confirm)
            dialogBuilder.setPositiveButton(confirmText, GuardedDismissClickListener(this, confirmDismissed))
            val cancelText = activity.getString(R.string.btn_cancel)
            dialogBuilder.setNegativeButton(cancelText, GuardedDismissRefreshListener(this, confirmDismissed))
            dialogBuilder.show()
        }
    }

    /**
     * Runs one order at a time: the guard, together with setting the flag before the chain starts,
     * keeps a second call from starting another order while isOrdering is true.
     */
    fun startOrder() {
        if (this.isOrdering) return
        if (this.activity!!.isFinishing) return

        this.isOrdering = true
        val con = wt.p_2(OrderFunction(this))
        // The unchecked cast only widens LoaderConsumer(3, this) to the generic function type the
        // chaining call expects. OrderFunction's result feeds it, and LoaderFunction(4, this)
        // comes after.
        @Suppress("UNCHECKED_CAST")
        val withResult = wt.m_2(con, LoaderConsumer(3, this) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>)

        val subscription = wt.r_2(withResult, LoaderFunction(4, this))
                .p(fu.a_2.c)
                .g(ProgressOp(activity, R.string.dlg_opening))
                .j(kt.a_2.a())
        // Results go to SubscriptionDialogConsumer(3, this), and the handle is kept in disposables
        // below.
        val observer = qt.g_2(SubscriptionDialogConsumer(3, this), ot.a_2.e)
        subscription.d(observer)

        disposables.b(observer)
    }

    /**
     * Interprets one order response by its "result" parameter. Branches that return have handed
     * off to the issue screen or to a dialog of their own. The rest fall through to the closing
     * error dialog, which uses message (starting as the generic ordering error) and shows only
     * when isOrdering has become false.
     */
    fun handleOrderResponse(response: GetIssuesResponse?, e: ResponseException?) {
        var issue: LibraryItem? = null
        var responseData: HashMap<String, String>? = null
        // A null response leaves responseData null, which leads to the exception branch at the
        // end.
        if (response != null) {
            responseData = response.params
        }

        val service = this.orderState.service
        var message: String? = this.activity!!.getString(R.string.error_ordering_issue)
        if (responseData != null) {
            val result = responseData["result"]
            if (result != null) {
                // "3" opens the issue or asks to sign in when a price is present, "6"/"7" follow
                // request-access-result, and "10" covers external and subscription services. Every
                // other value, "0" included, goes through tracking and alerts.
                when (result) {
                    "3" -> {
                        // In "3", a subscription opens the issue at once and leaves isOrdering as
                        // it was.
                        if (this.hasSubscription()) {
                            openIssue(response, false)
                            return
                        }

                        if (responseData["price"] != null) {
                            this.isOrdering = false
                            if (this.settings.signIn.enabled && this.settings.features.allowPurchase) {
                                this.openIssue(response, false)
                            } else {
                                this.showSignInDialog(response)
                            }
                            return
                        } else {
                            // No price: the order ends and the generic error dialog follows.
                            this.isOrdering = false
                        }
                    }
                    "6", "7" -> {
                        // service must be set here; a restricted one gets the sign-in dialog
                        // instead of the access checks.
                        if (this.orderState.service!!.isRestricted()) {
                            this.showSignInDialog(response)
                            return
                        }

                        // Without request-access-result the order ends. Only a subscription plus
                        // the description SubscriptionNotValid still opens the issue; otherwise
                        // the generic error shows.
                        val requestAccessResult = responseData["request-access-result"]
                        if (requestAccessResult == null) {
                            val logger = xz.a_2.a
                            logger.n("OrderHelper")
                            logger.c("Unable to get request-access-result for " + this.orderState.issuePrefix + " " + this.orderState.issueDate)
                            this.isOrdering = false
                            val description = responseData["result-description"]
                            if (this.hasSubscription() && description != null && description == "SubscriptionNotValid") {
                                this.openIssue(response, false)
                                return
                            }
                        } else {
                            // "102" sets its own message. "202" opens the issue only with a
                            // subscription; without one it falls to the last branch like any
                            // unknown code.
                            if (requestAccessResult == "102") {
                                message = this.activity.getString(R.string.error_request_access_result_102)
                                this.isOrdering = false
                            } else if (requestAccessResult == "202" && this.hasSubscription()) {
                                this.openIssue(response, false)
                                return
                            } else if (requestAccessResult == "103") {
                                // "103" with a price asks to confirm the archive purchase and
                                // returns with isOrdering still true, so no error dialog follows;
                                // without a price the generic error shows.
                                if (responseData["price"] != null) {
                                    var formattedPrice = responseData["price-formatted"]
                                    val price = responseData["price"]
                                    // The fallback formats the raw price with two decimals in the
                                    // default locale, e.g. "3.5" becomes "3.50", or "3,50" where a
                                    // comma is the decimal mark. A non-numeric price throws
                                    // NumberFormatException.
                                    if (formattedPrice == null && price != null) {
                                        formattedPrice = String.format(Locale.getDefault(), "%.2f", price.toFloat())
                                    }
                                    this.showPurchaseConfirm(this.activity.getString(R.string.dlg_confirm_archived_issue_purchase, formattedPrice), response)
                                    return
                                } else {
                                    this.isOrdering = false
                                }
                            } else {
                                val logger = xz.a_2.a
                                logger.n("OrderHelper")
                                logger.c("Request-access-result $requestAccessResult when retrieving ${this.orderState.issuePrefix} ${this.orderState.issueDate}")
                                this.isOrdering = false
                                // The server's full description replaces the generic text first,
                                // then a known code replaces it again. For example, "420" shows
                                // its resource string, while an unlisted code keeps the full
                                // description or, without one, the generic error.
                                if (responseData.containsKey("result-full-description")) {
                                    message = responseData["result-full-description"]
                                }
                                when (requestAccessResult) {
                                    "420" -> message = this.activity.getString(R.string.error_request_access_result_420)
                                    "401" -> message = this.activity.getString(R.string.error_request_access_result_401)
                                    "410" -> message = this.activity.getString(R.string.error_request_access_result_410)
                                    "411" -> message = this.activity.getString(R.string.error_request_access_result_411)
                                    "450" -> message = this.activity.getString(R.string.error_request_access_result_450)
                                    "451" -> message = this.activity.getString(R.string.error_request_access_result_451)
                                    "203" -> message = this.activity.getString(R.string.dlg_inactive_subscription)
                                }
                            }
                        }
                    }
                    "10" -> {
                        // "10" always returns at the end, so the closing error dialog never shows
                        // for it.
                        val externalServiceResponse = responseData["external-service-response"]
                        val priceFormatted: String?
                        if (!TextUtils.isEmpty(externalServiceResponse)) {
                            // A non-empty external-service-response is shown as is, with OK
                            // handled by ErrorClickListener(this, response).
                            val builder = AlertDialog.Builder(this.activity)
                            val title: String = this.activity.getString(R.string.account_status)
                            builder.setTitle(title)

                            builder.setMessage(responseData["external-service-response"])
                            builder.setPositiveButton(R.string.btn_ok, ErrorClickListener(this, response))
                            builder.show()
                        } else if (service != null && service.details != null && !service.isRestricted() && !service.details.disabled) {
                            // For a usable service with purchasing on: a subscription opens the
                            // issue, a missing price-formatted gives the inactive-subscription
                            // notice, and otherwise the formatted price goes to the purchase
                            // confirmation.
                            if (this.settings.purchase.enabled) {
                                if (this.hasSubscription()) {
                                    this.openIssue(response, false)
                                } else {
                                    priceFormatted = responseData["price-formatted"]
                                    if (priceFormatted == null) {
                                        val builder = AlertDialog.Builder(this.activity)
                                        val title: String = this.activity.getString(R.string.account_status)
                                        builder.setTitle(title)
                                        val msg: String = this.activity.getString(R.string.dlg_inactive_subscription)
                                        builder.setMessage(msg)
                                        val ok: String = this.activity.getString(R.string.btn_ok)
                                        builder.setPositiveButton(ok, OwnerDismissClickListener(this))
                                        builder.show()
                                    } else {
                                        val formattedPriceText = this.activity.getString(R.string.dlg_confirm_issue_purchase, priceFormatted)
                                        this.showPurchaseConfirm(formattedPriceText, response)
                                    }
                                }
                            } else if (!TextUtils.isEmpty(responseData["subscription-behaviour"])) {
                                // With purchasing off but a subscription-behaviour value present,
                                // the subscription manager is refreshed for the service and a
                                // SubscriptionFlow starts with that value and no listener.
                                val subscriptionData = responseData["subscription-behaviour"]
                                PressReaderApp.getInstance()
                                        .getSubscriptionManager().refresh(this.orderState.service)
                                val dialog = SubscriptionFlow(this.activity, null, this.orderState.service)
                                dialog.listener = null
                                dialog.start(subscriptionData)
                            } else {
                                val externalAccount = this.orderState.externalAccount
                                // A linked external account with an id, while free access is off,
                                // starts the task of the library account provider. Its handle,
                                // when non-null, joins disposables, and the outcome goes to
                                // ServiceAccountCallback with the provider's id.
                                if (externalAccount != null && !TextUtils.isEmpty(externalAccount.externalId) && !this.userSession.freeAccess.isEnabled()) {
                                    val currentAccount = this.orderState.externalAccount
                                    // The cast requires the "manageAccount" providers to contain a
                                    // "library" entry of type AccountApi; a missing or different
                                    // entry throws here.
                                    val accountAPI = this.accountProvider.providersFor("manageAccount")["library"] as AccountApi
                                    val id = accountAPI.id
                                    val provider = ServiceProvider.getDefault()
                                    val externalId = currentAccount!!.externalId
                                    val callback = ServiceAccountCallback(this, id)
                                    val disposable = accountAPI.createTask(this.activity, provider, true, externalId, callback)
                                    if (disposable != null) {
                                        disposables.b(disposable)
                                    }
                                } else {
                                    val serviceDetails = this.orderState.serviceDetails
                                    // response must be non-null here. Its priceText becomes the
                                    // display name of the service details, or empty without
                                    // details, before the issue screen opens.
                                    response!!.priceText = if (serviceDetails != null) serviceDetails.displayName else ""
                                    this.isOrdering = false
                                    this.openIssue(response, false)
                                }
                            }
                        } else if (response!!.errors.isEmpty()) {
                            // For a missing, restricted or disabled service, a response without
                            // errors asks to sign in, and one with errors opens the issue screen;
                            // response must be non-null on this path.
                            this.showSignInDialog(response)
                        } else {
                            this.openIssue(response, false)
                        }
                        return
                    }
                    else -> {
                        // The showSingleIssueAsLatest shortcut opens the issue and forbids a
                        // single-issue purchase only when result is "0".
                        if (this.showSingleIssueAsLatest && service != null && !service.isRestricted() &&
                                this.settings.purchase.enabled && this.hasSubscription()) {
                            this.openIssue(response, result == "0")
                            return
                        }

                        val state = this.orderState
                        val stateDate = state.issueDate
                        if (stateDate != null) {
                            // The tracked id is the prefix followed by the eight-digit yyyyMMdd
                            // date, formatted with the US locale so the digits don't vary with the
                            // device language.
                            val issueId = state.issuePrefix + SimpleDateFormat("yyyyMMdd", Locale.US).format(stateDate.date)
                            val tracking = customProfilesProvider.get()
                            val trackedIssue = IssueReference(issueId, "")
                            val profiles = tracking.profilesForIssue(trackedIssue)
                            // The issue's tracking profiles are subscribed with ActionConsumer(1,
                            // IssueDownloadAction) as the item handler and SwitchConsumer(1,
                            // ThrowableReporter) as the error handler.
                            val onNext = ActionConsumer(1, IssueDownloadAction(trackedIssue))
                            val onError = SwitchConsumer(1, ThrowableReporter(xz.a_2.a))
                            profiles.d(qt.k_2(onNext, onError, ot.a_2.c))
                        }

                        var alertText: String? = ""
                        val alertEntryKind = XmlRequest.Entry.Kind.Alert
                        var shouldShowDetailedError = false
                        val xmlRequestList = XmlRequest.pending
                        // Only the first pending Alert entry is consumed per call. Its presence is
                        // checked under the lock, a copy is scanned so the removal can't disturb
                        // the iteration, and the entry is removed under the lock again.
                        val hasAlert = synchronized(xmlRequestList) {
                            xmlRequestList.any { it.kind == alertEntryKind }
                        }
                        if (hasAlert) {
                            val xmlRequestListCopy = synchronized(xmlRequestList) {
                                ArrayList(xmlRequestList)
                            }
                            for (xmlRequestEntry in xmlRequestListCopy) {
                                if (XmlRequest.Entry.Kind.Alert == xmlRequestEntry.kind) {
                                    // A finishing activity still removes the alert and sets the
                                    // flag, but keeps the text empty.
                                    if (!this.activity.isFinishing) {
                                        alertText = xmlRequestEntry.message
                                    }
                                    synchronized(xmlRequestList) {
                                        xmlRequestList.remove(xmlRequestEntry)
                                        shouldShowDetailedError = true
                                    }
                                    break
                                }
                            }
                        }

                        val issueDate = this.orderState.issueDate
                        if (issueDate != null) {
                            issue = issueRepository.findByIssueIdAndDate(this.orderState.issuePrefix, issueDate.date)
                        }
                        // For a time-limited issue, on a service that is not itself limited while
                        // limited publications are enabled, the expiry notice is appended after a
                        // blank line; service must be set here.
                        if (issue != null && issue.isTimeLimited() && !this.orderState.service!!.limited && PressReaderApp.getInstance().getAppConfiguration().limitedPublications.enabled) {
                            // The US locale keeps the month abbreviations in English whatever the
                            // device language.
                            val sdf: DateFormat = SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US)
                            if (alertText != null && !alertText.isEmpty()) {
                                alertText += "\n\n"
                            }
                            val limitedMessage: String = this.activity.getString(R.string.limited_publications_dialog_message)
                            alertText = alertText + String.format(limitedMessage, sdf.format(issue.expirationDate))
                            shouldShowDetailedError = true
                        }

                        // Needs both the flag and non-empty text; OK goes to RetryClickListener
                        // and cancel goes to CancelDispatchListener(0, this).
                        if (shouldShowDetailedError && alertText != null && alertText.isNotEmpty()) {
                            val builder = AlertDialog.Builder(this.activity, R.style.Theme_Pressreader_Info_Dialog_Alert)

                            builder.setMessage(alertText)
                            builder.setCancelable(true)
                            builder.setOnCancelListener(CancelDispatchListener(0, this))

                            val ok: String = this.activity.getString(R.string.btn_ok)
                            builder.setPositiveButton(ok, RetryClickListener(this))
                            builder.show()
                        }

                        // Without a detailed alert, the dismiss callback is told the order
                        // succeeded. When the flag is set but the text is empty, neither the
                        // dialog nor the callback runs.
                        if (!shouldShowDetailedError) {
                            this.notifyCallback(true)
                        }
                    }
                }
            } else {
                // A response without "result" is logged and ends the order with the generic error.
                val logger = xz.a_2.a
                logger.n("OrderHelper")
                logger.c("Unable to retrieve issue " + this.orderState.issuePrefix + " " + this.orderState.issueDate)
                this.isOrdering = false
            }
        } else {
            // With no parameters, the exception's message replaces the generic text when an
            // exception is given.
            if (e != null) {
                message = e.errorMessage
            } else {
                val logger = xz.a_2.a
                logger.n("OrderHelper")
                logger.c("Unable to retrieve issue " + this.orderState.issuePrefix + " " + this.orderState.issueDate)
            }
            this.isOrdering = false
        }

        // Every branch that did not return arrives here. The default branch leaves isOrdering
        // unchanged, so it reaches this dialog only if the flag was already false; OK goes to
        // DismissRetryClickListener(this).
        if (!this.isOrdering && !this.activity.isFinishing) {
            val dialog = AlertDialog.Builder(this.activity)
            val title = this.activity.getString(R.string.error_dialog_title)
            dialog.setTitle(title)
            dialog.setMessage(message)
            val ok = this.activity.getString(R.string.btn_ok)
            dialog.setPositiveButton(ok, DismissRetryClickListener(this))
            dialog.show()
        }
    }

    /**
     * Unlike startOrder, there is no isOrdering guard: each call starts another GetIssuesTask. Its
     * result is mapped by RequestAccessMapper(1, this) and then handled by ResultHandler(0, this)
     * or ErrorHandler(0, this).
     */
    fun requestAccess() {
        // The response listener navigates, so it runs on the main thread.
        val con = wt.k_2(
                wt.p_2(GetIssuesTask(this)).p(fu.a_2.c).j(kt.a_2.a()),
                RequestAccessMapper(1, this)
        )

        val subscription = con
                .g(ProgressOp(activity, R.string.dlg_opening))
        val observer = qt.g_2(ResultHandler(0, this), ErrorHandler(0, this))
        subscription.d(observer)

        disposables.b(observer)
    }

    /**
     * Runs the callback once and clears it, so later calls do nothing until a new one is assigned.
     */
    fun notifyCallback(success: Boolean) {
        val callback = dismissCallback
        if (callback != null) {
            callback.dismiss(success)
            dismissCallback = null
        }
    }

    /**
     * issue is four prefix characters followed by yyyyMMdd. For example, "abcd" plus eight digits
     * gives prefix "abcd" and that date, and anything past twelve characters is ignored.
     */
    fun parseIssue(newspaper: Service?, issue: String) {
        // Fewer than twelve characters throws StringIndexOutOfBoundsException from substring, not
        // the IllegalArgumentException below.
        val prefix = issue.substring(0, 4)
        val issueDate: Date?
        try {
            // The default lenient parsing rolls out-of-range fields over (month 13 becomes January
            // of the next year) instead of failing; only unparseable text reaches the catch.
            issueDate = SimpleDateFormat("yyyyMMdd", Locale.US).parse(issue.substring(4, 12))
        } catch (e: ParseException) {
            xz.a_2.a(e)
            throw IllegalArgumentException("Invalid issue format")
        }

        // orderState changes only after a successful parse, so a failure leaves the previous order
        // target intact.
        this.orderState.issuePrefix = prefix
        this.orderState.issueDate = IssueDateInfo(issueDate)
        this.orderState.service = newspaper
    }

    /**
     * The event type openIssue listens for on the event bus; the serviceKey property builds one
     * from orderState.
     */
    class ServiceKey(val service: Service?, val key: String?)
    interface ResponseListener {
        fun onSuccess(response: GetIssuesResponse?)
        fun onError(response: GetIssuesResponse?)
    }

    interface OrderEvent

    /** Posted on the event bus when an order went through, so screens read the order state again. */
    class OrderChangedEvent
    /**
     * Mutable holder for one order; nothing in this class resets it, so fields from an earlier
     * order stay until they are assigned again.
     */
    class OrderState {
        var issuePrefix: String? = null
        var issueDate: IssueDateInfo? = null
        var isFreeIssue: Boolean = false
        var isArchived: Boolean = false
        var service: Service? = null
        /**
         * Each selection branch of chooseService sets this together with service.
         */
        var serviceDetails: ProductCatalog? = null
        /** The ordering details of [service]: [serviceDetails]. */
        var serviceInfo: ProductCatalog?
            get() = serviceDetails
            set(value) { serviceDetails = value }
        var isSelected: Boolean = false
        var externalAccount: SubscriptionStatusApi.ExternalAccountInfo? = null
        /** The catalog id of the ordered publication. */
        var cid: String? = null
        /** Whether the publication has an auto-delivery on the order's service. */
        var ixnoTor: Boolean = false
        /** The auto-delivery switch's value, and whether it also notifies of new issues. */
        var enabled: Boolean = false
        var notificationsEnabled: Boolean = false
        /** Whether the ordered issue is kept on the device for offline reading. */
        var keepOffline: Boolean = false

        /** The ordered publication's cid, as the auto-delivery calls name it: [cid]. */
        var newspaperXOR: String?
            get() = cid
            set(value) {
                cid = value
            }

        /** The auto-delivery switch of the order: [ixnoTor]. */
        var autoDownload: Boolean
            get() = ixnoTor
            set(value) {
                ixnoTor = value
            }
    }

    /**
     * handleOrderResponse passes true when an order in its default branch finished without a
     * detailed alert.
     */
    interface DismissCallback {
        fun dismiss(isSuc: Boolean)
    }

    companion object {
        /** [chooseService] into a list of any kind: the services offered for [issue] are added to [services]. */
        @JvmStatic
        fun collectServices(issue: Issue, service: Service?, services: MutableList<Service>, orderState: OrderState) {
            // The temporary ArrayList adapts any MutableList to the AbstractList that
            // chooseService requires; chooseService still updates orderState.
            val offered = java.util.ArrayList<Service>()
            chooseService(issue, service, offered, orderState)
            services.addAll(offered)
        }

        // Picks the service to order the issue through: the given one if usable, else a stored preference,
        // a preferred service, one above the priority threshold, or the first usable one.
        @JvmStatic
        fun chooseService(issue: Issue, service: Service?,
                          services: AbstractList<Service>,
                          orderState: OrderHelper.OrderState) {
            val serviceRegistry = PressReaderApp.getInstance().getCatalogProvider()
            val cid = issue.cid
            val potentialServices = LinkedList<Service>()
            val database = PressReaderApp.getInstance().databaseHelper.getWritableDatabase()
            // The candidates are the registered services of every newspapers row with the issue's
            // cid. Ids with no registered service are skipped, and the cursor is closed in finally
            // even if reading fails.
            val cursor = DatabaseTable.query(database, "newspapers", null, "cid=?", arrayOf(cid.toString()), null)
            if (cursor != null) {
                try {
                    val svcIndex = cursor.getColumnIndex("service_id")
                    while (cursor.moveToNext()) {
                        val svc = serviceRegistry.registry.findService(cursor.getLong(svcIndex))
                        if (svc != null) {
                            potentialServices.add(svc)
                        }
                    }
                } finally {
                    cursor.close()
                }
            }

            // With no candidate, both services and orderState stay unchanged.
            if (potentialServices.isEmpty()) {
                return
            }

            for (svc in potentialServices) {
                // First pass: only the given service itself, compared by identity, and only if it
                // is signed in and active. Missing details are fetched, and a null result skips
                // it.
                if (svc !== service || !svc.isSignedIn() || !svc.active) {
                    continue
                }
                var serviceDetails = svc.details
                if (serviceDetails == null) {
                    serviceDetails = SubscriptionStatusApi.fetchSubscriptionStatus(svc)
                }
                if (serviceDetails != null) {
                    services.add(svc)
                    orderState.service = svc
                    orderState.serviceDetails = serviceDetails
                    break
                }
            }

            // Runs only when orderState.service is null; a service already set before the call,
            // and not replaced by the first pass, skips the rest.
            if (orderState.service == null) {
                // A stored preference for this issue prefix, -1 when absent; only a positive id
                // can match.
                val preferredService = PressReaderApp.getInstance().getUserSettings().preferences.getLong("Order-PreferService-" + orderState.issuePrefix, -1L)
                var preferred: Service? = null
                var subscriptionUncertain: Service? = null
                // Every signed-in, active candidate with details is added to services. Within the
                // loop a stored preference wins, a preferred-flagged service waits for the checks
                // below, and the first one at or above the threshold is taken if nothing has been
                // chosen yet.
                for (svc in potentialServices) {
                    if (svc.isSignedIn() && svc.active) {
                        var catalog = svc.details
                        if (catalog == null) {
                            catalog = SubscriptionStatusApi.fetchSubscriptionStatus(svc)
                        }
                        if (catalog != null) {
                            services.add(svc)
                            if (preferredService > 0L && preferredService == svc.id) {
                                orderState.service = svc
                                orderState.serviceDetails = catalog
                                continue
                            }
                            if (svc.preferred) {
                                preferred = svc
                                continue
                            }
                            // With threshold 3, candidates A (preferred, priority 1) and B
                            // (priority 5), and no stored preference: A is held as preferred, B is
                            // chosen here, and A is never used.
                            if (catalog.priority >= PressReaderApp.getInstance().getAppConfiguration().ordering.threshold && orderState.service == null) {
                                orderState.service = svc
                                orderState.serviceDetails = catalog
                                continue
                            }
                            // Keeps the last candidate that met none of the rules above.
                            subscriptionUncertain = svc
                        }
                    }
                }

                if (orderState.service == null) {
                    // Fallbacks, in order: the preferred service if free access is on or its
                    // priority reaches the threshold, then the last uncertain one, then the first
                    // entry of services.
                    if (preferred != null && (PressReaderApp.getInstance().getHotspotManager().freeAccess.isEnabled() ||
                                    preferred.details.priority >= PressReaderApp.getInstance().getAppConfiguration().ordering.threshold)) {
                        orderState.service = preferred
                        orderState.serviceDetails = preferred.details
                        return
                    }
                    if (subscriptionUncertain != null) {
                        orderState.service = subscriptionUncertain
                        orderState.serviceDetails = subscriptionUncertain.details
                        return
                    }
                    // services[0] can be an entry the caller put in the list before this call,
                    // rather than one found here.
                    if (services.size > 0) {
                        orderState.service = services[0]
                        orderState.serviceDetails = services[0].details
                    }
                    return
                }
            }
        }
    }
}
