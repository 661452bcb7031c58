/*
 * Runs an order screen for one newspaper issue, keeping its order data in the view model's
 * orderState: selected newspaper, plus an order item with cid, issue date and service. onCreate
 * pulls dependencies from the order component, and bindView copies the fragment arguments into
 * orderState, subscribes to bus events and wires the views. Every user input becomes an OrderEvent
 * passed to viewModel.onEvent through dispatchEvent. Opening, downloading or ordering an issue
 * needs the MyLibraryController that onResume puts into listenerHolder and onPause removes, so
 * those actions only work while the fragment is resumed.
 */
package com.evsanor.pressreader.android.ui

import activities.BaseActivity
import app.analytics.AnalyticsTracker
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.banners.CatalogController
import app.banners.PageSizer
import com.google.android.gms.internal.play_billing.d1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import dagger.internal.Preconditions
import device.DeviceInfo
import app.settings.OrderComponent
import app.settings.OrderComponentImpl
import app.di4.PressReaderApp
import app.library2.MyLibraryController
import app.library2.MyLibraryGroupItem
import app.library2.OrderResultCallback
import events.BalanceChangedEvent
import events.ServicesChangedEvent
import events.SubscriptionsChangedEvent
import app.mirovik.HotspotManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.core.AlertHelper
import app.core.OrderHelper
import app.order.OrderTooltipsHelper
import progress.DownloadCallback
import regions.RegionHotspot
import rx.RxBus
import app.core.OrderState
import storage.NewspaperTable
import text.StringUtils
import updates.CatalogUpdater
import views.ViewUtils

class OrderFragment : BaseFragment<OrderBinding>() {

    /**
     * Gives the base class the generated OrderBinding inflate function, which takes an inflater,
     * an optional parent and an attach flag.
     */
    override val pages: Function3<LayoutInflater, ViewGroup?, Boolean, OrderBinding>
        get() = OrderBinding::inflate

    lateinit var analyticsTracker: AnalyticsTracker
    internal var progressDialog: ProgressDialog? = null

    private var tooltipPopup: OrderTooltipsHelper? = null

    var downloadProgress: NewspaperDownloadProgress? = null
    private var calendarView: CalendarView? = null
    var subscribeSwitch: SwitchCompat? = null
    private var supplementsSwitch: SwitchCompat? = null
    private var subscribeSplitter: View? = null
    private var paymentOptionsLoader: ProgressBar? = null
    private var seeAllPaymentOptions: TextView? = null
    private var okButton: MaterialButton? = null
    private var serviceSpinner: Spinner? = null
    private var serviceSpinnerSplitter: View? = null
    /**
     * Set in bindViews from the root layout's tag; the phone-only toolbar wiring in bindView reads
     * it after bindViews has run.
     */
    internal var isTablet = false
    internal var firstLaunch = true
    private var loaded = false
    private var pendingCount = 0
    private var needsRefresh = false
    /**
     * Built lazily because PageSizer needs a context, which requireContext only returns once the
     * fragment is attached. Its first use is computeLayout in bindView, which must run before
     * adjustThumbnailWidth reads pageWidth.
     */
    private val displayHelperLazy by lazy { PageSizer(requireContext(), false) }
    /**
     * Holds a controller only between onResume and onPause; openIssue and submitOrder return early
     * while it is null, and downloadIssue requires it.
     */
    private val listenerHolder = CatalogController()
    private val optionSwitches = EnumMap<OrderState.Settings.Option, SwitchCompat>(OrderState.Settings.Option::class.java)
    private val optionSplitters = EnumMap<OrderState.Settings.Option, View>(OrderState.Settings.Option::class.java)
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var alertHelper: AlertHelper
    lateinit var mirovikController: HotspotManager
    lateinit var serviceRepository: RegionHotspot
    /**
     * The factory lambda reads viewModelProvider when the view model is first accessed, so nothing
     * may touch viewModel before onCreate assigns that lateinit field, or it throws.
     */
    val viewModel: OrderViewModel by viewModels { viewModelProvider }
    private val downloadCallback = OrderDownloadCallback(this)
    /**
     * Holds only the view-bound RxBus subscriptions made in bindView; onDestroyView clears them so
     * a recreated view does not stack duplicate listeners. The view model's own disposables
     * outlive the view.
     */
    private val busDisposables = CompositeDisposable()

    override fun OrderBinding.bindView() {
        val activity = activity
        // Inflated without a parent because it is handed to OrderTooltipsHelper, whose dialog
        // onResume and onDestroy dismiss.
        val view: View = LayoutInflater.from(activity)
            .inflate(com.guardian.editions.R.layout.tooltip_order, null)
        tooltipPopup = OrderTooltipsHelper(requireActivity(), this@OrderFragment, view)

        val stateFlow = viewModel.state
        val stateOwner = viewLifecycleOwner
        // repeatOnLifecycle cancels the collection when the view drops below STARTED and starts it
        // again each time the view returns there.
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { }
            }
        }
        val eventsOwner = viewLifecycleOwner
        val eventsFlow = viewModel.events
        eventsOwner.lifecycleScope.launch {
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventsFlow.collect { }
            }
        }
        // Registered for each new view; both onDestroyView and onDestroy unregister it.
        viewModel.downloadListener.register()

        // Missing keys fall back to the given defaults. Bundle.getString with a default also
        // returns "" when the value stored for service_name is null, so the !! on serviceName
        // never throws.
        val reloadCatalog = args.getBoolean("reloadCatalog", false)
        val cid = args.getString("new_order_cid")
        args.getString("title")
        val favorites = args.getBoolean("favorites", false)
        val newOrderDate = args.getString("new_order_date")
        val forceDownload = args.getBoolean("forceDownload", false)
        val serviceName = args.getString("service_name", "")!!

        val serviceManager = viewModel.serviceManager
        // With reloadCatalog set, the catalog updater is reset for every service, local services
        // included, before the order state is built.
        if (reloadCatalog) {
            for (service in serviceManager.getServices(false)) {
                CatalogUpdater.reset(service, true)
            }
        }
        val servicesProvider = viewModel.servicesProvider
        val orderState = viewModel.orderState
        // A named service is taken first, but an active mirovik service always overrides it.
        orderState.service = servicesProvider.getService(serviceName)
        val activeService = servicesProvider.activeService
        if (activeService != null && activeService.isMirovik) {
            orderState.service = activeService
        }
        val orderItem = orderState.orderItem
        orderItem.cid = cid
        orderState.favorites = favorites
        // Slashes and dashes are stripped so that both yyyy-MM-dd and yyyy/MM/dd inputs match
        // yyyyMMdd. A parse failure is logged and stored as IssueDateInfo(null), which later makes
        // openIssue and submitOrder do nothing.
        if (StringUtils.isNotEmpty(newOrderDate)) {
            val digits = newOrderDate?.replace("/", "")?.replace("-", "") ?: ""
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            val issueDate: Date? = try {
                format.parse(digits)
            } catch (e: ParseException) {
                Logger.error(e)
                null
            }
            orderItem.issueDateInfo = IssueDateInfo(issueDate)
        }
        orderState.forceDownload = forceDownload
        // The service list must be in place before updateOrderState recomputes the state from it.
        orderState.services = serviceManager.getServices(false)
        viewModel.updateOrderState()
        // Runs in viewModelScope on the Default dispatcher, so the load continues across view
        // recreation and is cancelled only with the view model.
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.loadPaymentOptions() }

        val disposables = viewModel.disposables
        // Each bus event is handled on the main thread. Service changes reload services, order and
        // subscription changes recompute the order state, and balance changes trigger a refresh.
        // Stream errors are only logged.
        busDisposables += RxBus.listen(ServicesChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.loadServices() }, { Logger.error(it) })
        busDisposables += RxBus.listen(OrderHelper.OrderChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.updateOrderState() }, { Logger.error(it) })
        busDisposables += RxBus.listen(SubscriptionsChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.updateOrderState() }, { Logger.error(it) })
        busDisposables += RxBus.listen(BalanceChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.refresh() }, { Logger.error(it) })
        viewModel.loadServices()

        // This block is the first-time load for a view model. Once recentNewspapers is filled in,
        // a recreated view skips the Loading state, refresh and balance load. The list arrives
        // asynchronously, so a bind that happens before it arrives runs this block again.
        if (viewModel.recentNewspapers == null) {
            val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
            filter.setColumns(NewspaperTable.LOCALSTORE_COLUMNS)
            disposables += viewModel.newspaperRepository.getNewspapers(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newspapers -> viewModel.recentNewspapers = newspapers }
            viewModel.setState(OrderUiState.Loading)
            viewModel.refresh()
            viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.loadBalance() }
        }

        // Available page height excludes the status bar and the action bar
        val point = DeviceInfo.getDisplaySize(requireContext())
        val width = point.x
        // For example, on a 1080 by 1920 display with a 63 px status bar and a 56 dp action bar at
        // density 3 (168 px), computeLayout gets width 1080 and height 1920 - 63 - 168 = 1689.
        val height = point.y - DeviceInfo.getStatusBarHeight(requireContext())
        val value = TypedValue()
        context?.theme?.resolveAttribute(com.facebook.login.R.attr.actionBarSize, value, true)
        displayHelperLazy.computeLayout(
            width,
            height - TypedValue.complexToDimensionPixelSize(
                value.data,
                requireContext().resources.displayMetrics
            ),
            1
        )
        // Must follow computeLayout, because bindViews calls adjustThumbnailWidth, which reads the
        // page width that PageSizer just computed.
        bindViews()
        if (!isTablet) {
            val orderBinding = binding
            orderBinding.orderThumbnail.setListener { }
            val dimension = resources
                .getDimension(com.guardian.editions.R.dimen.publication_details_masthead_toolbar_offset)
            // verticalOffset is negative while the app bar collapses, and the masthead is either
            // fully shown or fully hidden. With a 120 px offset dimension, -150 gives 150 >= 120,
            // so alpha is 1; -100 gives alpha 0.
            orderBinding.orderAppbar?.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    orderBinding.toolbarMasthead.alpha = if (-verticalOffset >= dimension) 1f else 0f
                }
            )
        }
    }

    fun bindViews() {
        // Kotlin's equals on a nullable value returns false for a null tag, so layouts without a
        // tag are treated as phones.
        isTablet = binding.orderRootLayout.tag.equals("tablet")
        if (isTablet) {
            // Setting a click listener makes the root clickable, so taps on empty tablet space are
            // consumed instead of reaching views behind it.
            binding.orderRootLayout.setOnClickListener { }
        }
        // Runs first so that okButton, downloadProgress and the switches exist before the rest of
        // the views are set up. The later findViewById calls return the same views, so their
        // listeners stay attached.
        bindControls()
        val orderBinding = binding
        val thumbnail = orderBinding.orderThumbnail
        val titleLayout: View? = orderBinding.thumbnailTitleLayout
        thumbnail.titleLayout = titleLayout
        // INVISIBLE keeps the space for the title and logo while the thumbnail receives both views
        // to manage.
        titleLayout?.visibility = View.INVISIBLE
        val miroVikLogo: View? = orderBinding.orderMiroVikLogo
        thumbnail.miroVikLogo = miroVikLogo
        miroVikLogo?.visibility = View.INVISIBLE
        thumbnail.setListener { adjustThumbnailWidth() }
        if (DeviceInfo.isLargeScreen()) {
            thumbnail.setOnClickListener { openIssue() }
        }
        // Returning false leaves every touch unconsumed, so gestures still reach the views
        // underneath.
        orderBinding.orderGestureOverlayView?.setOnTouchListener { _, _ -> false }
        adjustThumbnailWidth()

        val rootBinding = binding
        val checkboxesLayout = rootBinding.root
            .findViewById<ViewGroup>(com.guardian.editions.R.id.order_checkboxes_buttons_layout)
        // Only phone layouts on large screens get the 16 dp left inset for the checkbox row.
        if (!isTablet && DeviceInfo.isLargeScreen()) {
            (checkboxesLayout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                DeviceInfo.dpToPx(16)
        }
        val calendar = rootBinding.root.findViewById<CalendarView>(com.guardian.editions.R.id.calendarView)
        calendarView = calendar
        if (isTablet && calendar != null) {
            calendar.headerView?.visibility = View.GONE
        }
        // The calendar is optional in the layout; when present, each picked date goes to the view
        // model as DateSelected.
        calendarView?.setListener { date -> dispatchEvent(OrderEvent.DateSelected(date)) }
        subscribeSwitch = rootBinding.root.findViewById(com.guardian.editions.R.id.order_cb_subscribe)
        supplementsSwitch = rootBinding.root.findViewById(com.guardian.editions.R.id.order_cb_include_supplements)
        subscribeSplitter = rootBinding.root.findViewById(com.guardian.editions.R.id.order_cb_subscribe_splitter)
        serviceSpinner = rootBinding.root.findViewById(com.guardian.editions.R.id.service_spinner)
        serviceSpinnerSplitter = rootBinding.root.findViewById(com.guardian.editions.R.id.service_spinner_splitter)
    }

    /**
     * Only layouts that contain the large-landscape scroll view are resized. The width is the
     * smaller of 470 dp and the page width minus the scroll view's width and 80 dp. At density 2,
     * a page width of 2000 and a scroll view width of 800 give 2000 - 800 - 160 = 1040, so the
     * width is 940. A page width of 1500 gives 540.
     */
    fun adjustThumbnailWidth() {
        val orderBinding = binding
        val largeLand = orderBinding.orderRootScrollViewLargeLand
        if (largeLand != null) {
            val available = displayHelperLazy.pageWidth - largeLand.layoutParams.width - 80 * DeviceInfo.density
            val thumbnail: View = orderBinding.orderThumbnail
            thumbnail.layoutParams.width = (470 * DeviceInfo.density).coerceAtMost(available).toInt()
            thumbnail.requestLayout()
        }
    }

    /**
     * Does nothing unless there is an issue date, a selected newspaper, a non-empty cid and a
     * controller. When all are present, it sets action to 3 and then opens the issue locally or
     * downloads it.
     */
    fun openIssue() {
        val orderState = viewModel.orderState
        val orderItem = orderState.orderItem
        val issueDateInfo = orderItem.issueDateInfo
        if (issueDateInfo != null && issueDateInfo.date != null && orderState.mSelectedNewspaper != null) {
            if (orderItem.cid.isNotEmpty()) {
                if (listenerHolder.controller == null) {
                    return
                }
                orderState.action = 3
                val newspaper = orderState.mSelectedNewspaper
                val item = orderState.orderItem
                val date = item.issueDateInfo.date
                val service = item.service
                downloadIssue(newspaper, date, service)
            }
        }
    }

    /** The main (OK) button, whose tag names the action it stands for. */
    val currentView: View?
        get() = okButton

    /** Carries out [action]: selecting the main button opens or orders the issue, as its own tap does. */
    fun onAction(action: OrderAction) {
        when (action) {
            is OrderAction.Select -> openIssue()
        }
    }

    /**
     * A null title clears the button text, but a null tag keeps the previous tag.
     */
    fun setOkButtonText(title: String?, tag: String?) {
        okButton?.text = title
        if (tag != null) {
            okButton?.tag = tag
        }
    }

    /**
     * Wires the toolbar, listen, follow, OK, payment-option and download-progress controls. Views
     * missing from a layout are skipped through the safe calls.
     */
    fun bindControls() {
        val b1 = binding
        b1.toolbar.setNavigationIcon(com.guardian.editions.R.drawable.ic_arrow_back_white_24dp)
        b1.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        b1.toolbarListen?.setOnClickListener {
            dispatchEvent(OrderEvent.Listen)
        }
        val listenButton = b1.root.findViewById<ImageButton>(com.guardian.editions.R.id.checkboxes_listen)
        listenButton?.setOnClickListener {
            dispatchEvent(OrderEvent.Listen)
        }
        b1.orderscreenFollowButton.setOnClickListener {
            dispatchEvent(OrderEvent.Follow)
        }

        okButton = b1.root.findViewById<MaterialButton>(com.guardian.editions.R.id.order_btn_ok)

        downloadProgress =
            b1.root.findViewById<NewspaperDownloadProgress>(com.guardian.editions.R.id.order_download_progress)
        okButton?.contentDescription = getString(com.guardian.editions.R.string.order_open_desc)

        seeAllPaymentOptions =
            b1.root.findViewById<TextView>(com.guardian.editions.R.id.see_all_payment_options)

        paymentOptionsLoader =
            b1.root.findViewById<ProgressBar>(com.guardian.editions.R.id.payment_options_loader)

        okButton?.setOnClickListener {
            openIssue()
        }

        seeAllPaymentOptions?.setOnClickListener {
            dispatchEvent(OrderEvent.ShowPaymentOptions)
        }

        downloadProgress?.setOnClickListener {
            dispatchEvent(OrderEvent.CancelDownload)
        }

        val subscribe = b1.root.findViewById<SwitchCompat>(com.guardian.editions.R.id.order_cb_subscribe)
        subscribeSwitch = subscribe
        // OnCheckedChangeListener also fires when code calls setChecked, so setting a switch
        // programmatically dispatches the same event a user tap would.
        subscribe?.setOnCheckedChangeListener { _, isChecked ->
            dispatchEvent(OrderEvent.SubscribeChanged(isChecked))
        }

        val supplements = b1.root.findViewById<SwitchCompat>(com.guardian.editions.R.id.order_cb_include_supplements)
        supplementsSwitch = supplements
        supplements?.setOnCheckedChangeListener { _, isChecked ->
            dispatchEvent(OrderEvent.SupplementsChanged(isChecked))
        }
    }

    /**
     * The single route from the UI and its callbacks into the view model, including from the
     * nested controller and download callback classes.
     */
    fun dispatchEvent(event: OrderEvent) {
        viewModel.onEvent(event)
    }

    /**
     * Uses the same guards as openIssue. If any is missing, or there is no controller, the order
     * is dropped silently. After an order is placed, the progress view is updated, a refresh is
     * dispatched and the balance is hidden until new data arrives.
     */
    fun submitOrder(orderType: Int, subscribe: Boolean = true, includeSupplements: Boolean = false) {
        val orderState = viewModel.orderState
        if (orderState.mSelectedNewspaper != null) {
            val orderItem = orderState.orderItem
            if (orderItem.cid.isNotEmpty()) {
                val issueDateInfo = orderItem.issueDateInfo
                if (issueDateInfo != null) {
                    val date = issueDateInfo.date
                    if (date != null) {
                        val controller = listenerHolder.controller ?: return
                        controller.order(
                            orderState.mSelectedNewspaper,
                            date,
                            orderItem.service,
                            orderType,
                            subscribe,
                            orderItem.orderDetails,
                            includeSupplements
                        )
                        downloadProgress?.update()
                        dispatchEvent(OrderEvent.Refresh(false))
                        needsRefresh = true
                        ViewUtils.hide(binding.tvBalance)
                    }
                }
            }
        }
    }

    /**
     * Requires a controller in listenerHolder, or the !! throws; openIssue checks for one before
     * calling. A null date skips the library lookup and always leads to a download.
     */
    fun downloadIssue(newspaper: Newspaper, date: Date?, service: Service?) {
        val controller = listenerHolder.controller!!
        val item = if (date == null) {
            null
        } else {
            PressReaderApp.get().myLibraryCatalog.findByIssueIdAndDate(newspaper.cid, date)
        }
        // Open an issue that is already fully stored locally, otherwise download it
        if (item != null && item.size != 0L && !item.isDeleted && !item.isPartial && item.isLocal()) {
            controller.openIssue(item.title, item.cid, item.issueDate, service)
        } else {
            val newspaperInfo = NewspaperInfo()
            // The newspaper's cid doubles as the info title, and the service name becomes the code
            // that is used below to look the service up again. A null service leaves both the code
            // and the downloader's service unresolved.
            newspaperInfo.title = newspaper.cid
            newspaperInfo.date = date
            newspaperInfo.code = service?.name
            newspaperInfo.type = Newspaper.parseSchedule(newspaper.schedule)

            val downloader = PressReaderApp.get().createDownloader(controller.activity)
            downloader.cid = newspaper.cid
            downloader.newspaperInfo = newspaperInfo
            downloader.silent = false
            downloader.fromMirovik = false
            downloader.openAfterDownload = false
            downloader.isFree = false
            downloader.autoOpen = false
            downloader.addToMyLibrary = true
            downloader.isSample = false
            downloader.isPreview = false
            downloader.issueDate = newspaperInfo.date
            downloader.service = PressReaderApp.get().serviceManager.getServiceByName(newspaperInfo.code)
            // This later assignment wins, so the downloader opens the issue automatically when it
            // finishes; OrderResultCallback reports the result to the controller.
            downloader.autoOpen = true
            downloader.callback = OrderResultCallback(controller, newspaper, date, service)
            downloader.start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 1024 is acted on; every other code is ignored.
        if (resultCode == 1024) {
            dispatchEvent(OrderEvent.PaymentCompleted)
        }
    }

    /**
     * Must fill every lateinit field before bindView runs. The cast throws if the component is
     * another implementation, and checkNotNullFromComponent throws if the core component returns
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = OrderComponent.component as OrderComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        alertHelper = component.alertHelperProvider.get()
        val coreComponent = component.coreComponent
        mirovikController = Preconditions.checkNotNullFromComponent(coreComponent.mirovikController())
        serviceRepository = Preconditions.checkNotNullFromComponent(coreComponent.regionHotspot())
        analyticsTracker = Preconditions.checkNotNullFromComponent(coreComponent.analyticsTracker())
    }

    /**
     * The dismiss listener is cleared before dismissing, so tearing the dialog down does not run
     * its dismiss handling.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.downloadListener.unregister()
        tooltipPopup?.let {
            it.dialog.setOnDismissListener(null)
            it.dialog.dismiss()
        }
        tooltipPopup = null
    }

    /**
     * Removing the pending showRunnable stops a delayed tooltip from appearing after the view is
     * gone. clear, unlike dispose, leaves busDisposables usable for the next bindView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tooltipPopup?.let {
            d1_2.a()
            d1_2.a.removeCallbacks(it.showRunnable)
        }
        viewModel.downloadListener.unregister()
        busDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // Once the controller is detached and cleared, openIssue and submitOrder do nothing until
        // onResume installs a new one.
        listenerHolder.controller.detach()
        listenerHolder.setController(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only when fine location was part of the request, and checks the actual grant
        // state; 0 is PackageManager.PERMISSION_GRANTED.
        if (permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            val context = requireContext()
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                mirovikController.updateLocation(activity, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh controller is created on every resume, matching the one dropped in onPause.
        listenerHolder.setController(OrderMiroVikListener(this, requireActivity()))

        downloadProgress?.update()
        // Any tooltip already showing is closed, and a new one is scheduled 1000 ms later;
        // onDestroyView cancels that schedule.
        tooltipPopup?.let {
            it.dialog.setOnDismissListener(null)
            it.dialog.dismiss()
        }
        tooltipPopup?.showDelayed(1000L)
    }

    /**
     * Adapts the library controller to this screen; the cast throws if the host activity is not a
     * BaseActivity.
     */
    private class OrderMiroVikListener(
        private val owner: OrderFragment,
        activity: FragmentActivity
    ) :
        MyLibraryController(activity as BaseActivity) {
        override fun onReady() {
            // Readiness is reported to the view model as IssueDownloaded.
            owner.dispatchEvent(OrderEvent.IssueDownloaded)
        }
    }

    /**
     * Lets download progress reach this screen: refresh updates the view model and the progress
     * view.
     */
    private class OrderDownloadCallback(private val owner: OrderFragment) : DownloadCallback {
        override fun refresh() {
            owner.dispatchEvent(OrderEvent.Refresh(false))
            owner.downloadProgress?.update()
        }

        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? {
            // Returns null when the layout has no download progress view.
            return owner.downloadProgress?.myLibraryGroupItem
        }
    }

    companion object {
        /** Position of the order option that is selected when the screen opens. */
        @JvmField
        var defaultIndex = 0
    }
}
