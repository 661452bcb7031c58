/*
 * Builds an order screen from a cid and an issue date given in the arguments. It looks up the
 * newspaper in the catalog and fills an IssueViewModel's order state with the current service and
 * whether an auto-delivery exists. It then binds each of the view model's streams to a view
 * through a callback object and adds every subscription to the fragment's subscription. Clicks and
 * switch toggles go back to the view model through listener objects. The activity listener is set
 * on attach or resume and cleared on pause and destroy, and cid and date survive recreation
 * through the saved state.
 */
package app.layout

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.mylibrary.ConsumerAdapter
import app.di4.PressReaderApp
import app.component.AppBootstrap
import app.callbacks3.ResultConsumer
import com.google.android.material.button.MaterialButton
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import app.account2.CollectionsConsumer
import app.issues.CallbackConsumer as DispatchConsumer
import app.account2.CollectionsConsumer as ForwardingConsumer
import app.issues.CallbackConsumer as RelayConsumer
import app.issues.CallbackConsumer as SelectorConsumer
import reader.PurchaseManager
import data.ServiceInfoStore
import app.ixnotor.IxnoTorManager
import device.DeviceUtils
import app.catalog2.AdapterConsumer
import app.issues.CallbackConsumer as LambdaConsumerWithTag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import navigation.FragmentActionClickListener
import app.core.OrderHelper
import service.ServiceProvider
import app.account2.ProgressConsumer
import java.util.Objects as DateParser
import brivatia.BaseDialogFragment2 as BaseFragment
import widgets.ActionButtonClickListener
import app.issues.CallbackConsumer

/**
 * Lets the user pick an issue date of a publication and order or download it.
 */
class OemOrderFragment(bundle: Bundle? = null) : BaseFragment(bundle) {

    /**
     * Assigned in onCreateView only when AppBootstrap has an app component; everything after that
     * in onCreateView reads it.
     */
    lateinit var viewModel: IssueViewModel

    var isHandled = false

    /** True while the subscription switch is set from code, so its listener ignores the change. */
    var loadPending = false

    /**
     * Keys under which onSaveInstanceState stores cid and date, read back in onCreateView.
     */
    val stateCidKey = "StateCidKey"
    val stateIssueDateKey = "StateIssueDateKey"

    /**
     * Comes from the arguments, and is replaced by the saved value when the view is rebuilt after
     * recreation.
     */
    var cid: String = args.getString("new_order_cid", null)
    /**
     * Set in init from the argument string, or in onCreateView from saved epoch millis; reading it
     * before either has set it throws.
     */
    lateinit var issueDate: Date

    init {
        val dateString = args.getString("new_order_date", null)
        try {
            // The argument must be in yyyyMMdd form under the US locale. If it is missing or can't
            // be parsed, the exception is logged under the fragment's name and issueDate stays
            // unset.
            issueDate = SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateString)!!
        } catch (exception: Exception) {
            val log = xz.a_2.a
            log.n("OemOrderFragment")
            log.d(exception)
        }
    }

    /**
     * Same sequence as onResume: attach a CalendarRefreshTask for the activity, refresh download
     * and order state, and reset the progress view. A first attach comes before onCreateView makes
     * the view model; onResume does it then.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activityAsBase != null && this::viewModel.isInitialized) {
            viewModel.apply {
                activityListener.set(CalendarRefreshTask(activityAsBase!!, this))
                updateDownloadState()
                progressReset.c(true)
                updateOrderState()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val appComponent = AppBootstrap.instance?.appComponent

        appComponent?.let {
            // The repository must be non-null; requireNonNull throws before a view model is built
            // from a null one.
            val IssueRepository = it.coreComponent.appComponent.contextHolder()
            DateParser.requireNonNull(IssueRepository)
            viewModel = IssueViewModel(IssueRepository)
        }

        // After recreation, the saved values override the arguments. A missing cid key becomes
        // empty and a missing date becomes epoch 0.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getString(stateCidKey, "")
            val dateLong = savedInstanceState.getLong(stateIssueDateKey)
            issueDate = Date(dateLong)
        }

        val view = inflater.inflate(R.layout.oem_order_view, container, false)

        // With a click listener the root consumes taps, so they don't fall through to views behind
        // the fragment.
        view.setOnClickListener(NoOpClickListener())

        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            val navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)
            val tintPrimaryValue = TypedValue()
            // Resolves the theme's tint colour and applies it to the back arrow with SRC_ATOP. API
            // 29 and later use BlendModeColorFilter; older versions use the deprecated PorterDuff
            // call.
            this.context.theme.resolveAttribute(R.attr.colorTintPrimary, tintPrimaryValue, true)
            if (Build.VERSION.SDK_INT >= 29) {
                navigationIcon?.colorFilter = BlendModeColorFilter(tintPrimaryValue.data, BlendMode.SRC_ATOP)
            } else {
                @Suppress("deprecation")
                navigationIcon?.setColorFilter(tintPrimaryValue.data, PorterDuff.Mode.SRC_ATOP)
            }

            this.navigationIcon = navigationIcon
            this.setNavigationOnClickListener(FragmentActionClickListener(this@OemOrderFragment, 1))
        }

        val size = DeviceUtils.getDisplaySize(view.context)

        with(viewModel) {

            val subscription = this@OemOrderFragment.subscription

            val targetCid = this@OemOrderFragment.cid
            val targetIssueDate = this@OemOrderFragment.issueDate

            val halfWidth = size.x / 2
            val availableHeight = size.y - DeviceUtils.dpToPx(200)

            // Loading stays raised while the newspaper, order state and thumbnail size are set up
            // below.
            this.setLoading(true)
            // The catalog must know this cid; a null result throws here.
            newspaper = PressReaderApp.get().catalog().getNewspaper(null, targetCid)!!
            newspaper.issueDate = targetIssueDate
            orderState = OrderHelper.OrderState()
            orderState.cid = targetCid
            orderState.issueDate = IssueDateInfo(newspaper)

            orderState.service = ServiceProvider.getCurrentService()
            // Service info is taken from the service when it has some, otherwise loaded from
            // ServiceInfoStore.
            if (orderState.service?.serviceInfo == null) {
                orderState.serviceInfo = ServiceInfoStore.load(orderState.service)
            } else {
                orderState.serviceInfo = orderState.service?.serviceInfo
            }

            // True when an auto-delivery exists for this service and cid; this seeds the subscribe
            // switch through ixnoTorEnabled.
            orderState.ixnoTor = IxnoTorManager.findIxnoTor(orderState.service, orderState.cid) != null

            // Scales the page to fit half the screen width and the screen height minus 200dp
            newspaper
                    .let {
                        // The larger ratio wins, so both sides fit. For example, a 1000x1500 page
                        // with halfWidth 500 and availableHeight 1000 gives max(1.5, 2.0) = 2.0,
                        // making a 500x750 thumbnail.
                        val contentHeight = Math.max(
                                it.pageHeight.toFloat() / availableHeight,
                                it.pageWidth.toFloat() / halfWidth)

                        thumbnailWidth = (it.pageWidth / contentHeight).toInt()
                        thumbnailHeight = (it.pageHeight / contentHeight).toInt()
                    }

            val isResourcesSupported = newspaper.isRadioSupported
            // Pushes the newspaper's radio support; the subscription further down passes it to
            // PlaySetter for the listen button.
            this.radioSupported.c(isResourcesSupported)
            val isSubscribeShown = orderState.ixnoTor
            this.ixnoTorEnabled.c(isSubscribeShown)
            this.setLoading(false)

            // The calendar shows unless the configuration's order settings hide it.
            val isFreeTrial = !PressReaderApp.get().configuration().orderSettings.calendarHidden
            this.calendarVisible.c(isFreeTrial)

            // Both states are computed once here, before the streams below are bound to views.
            this.updateOrderState()
            this.updateDownloadState()

            // Loads purchases for the service manager's services and hands the result to
            // ServicesLoadedHandler. Its observer binds the thumbnail through IssueThumbnailBinder
            // and is added to subscription alongside the stream subscriptions.
            val completable = rt.k_2(wt.k_2(
                    PurchaseManager.loadAsync(PressReaderApp.get().serviceManager().getServices()),
                    ConsumerAdapter(0, ServicesLoadedHandler(this))))
                    .i(fu.a_2.c)
                    .f(kt.a_2.a())
            val observer = qt.f_2(IssueThumbnailBinder(view, this@OemOrderFragment, this))
            completable.a(observer)
            subscription.b(observer)

            val playView = view.findViewById<View>(R.id.toolbar_listen)

            subscription.b(radioSupported
                    .k(kt.a_2.a())
                    .m(CollectionsConsumer(1, PlaySetter(playView)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            // Tapping the listen button goes to IssueDateClickListener with both the fragment and
            // the view model.
            playView.setOnClickListener(IssueDateClickListener(this@OemOrderFragment, this))

            // Switch state comes from ixnoTorEnabled; user toggles go to
            // SubscriptionSwitchListener.
            val subscribeSwitch = view.findViewById<View>(R.id.order_cb_subscribe) as SwitchCompat
            subscription.b(ixnoTorEnabled
                    .k(kt.a_2.a())
                    .m(SelectorConsumer(3, SwitchStateCallback(this@OemOrderFragment, subscribeSwitch)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            subscribeSwitch.setOnCheckedChangeListener(
                    SubscriptionSwitchListener(this@OemOrderFragment, this))

            val calendarView = view.findViewById<View>(R.id.calendar_view) as CalendarView

            subscription.b(this.calendarVisible
                    .k(kt.a_2.a())
                    .m(LambdaConsumerWithTag(3, CalendarVisibilityCallback(this, calendarView)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            // Each issue update is handed to PageInfo, which gets the fragment.
            subscription.b(this.issueUpdates
                    .k(kt.a_2.a())
                    .m(DispatchConsumer(2, PageInfo(this@OemOrderFragment)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            val root = view.findViewById<MaterialButton>(R.id.order_btn_ok)

            // The OK button's enabled state follows orderButtonEnabled, and its clicks go to the
            // view model through ActionButtonClickListener.
            subscription.b(orderButtonEnabled
                    .k(kt.a_2.a())
                    .m(AdapterConsumer(2, ButtonEnabledSetter(root)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            root.setOnClickListener(ActionButtonClickListener(1, this))

            val downloadProgress = view.findViewById<NewspaperDownloadProgress>(R.id.order_download_progress)

            // The download progress view gets three streams: progress values here, then resets and
            // download state. onAttach and onResume also push true into progressReset.
            subscription.b(progressUpdates
                    .k(kt.a_2.a())
                    .m(ProgressConsumer(1, ProgressGroupCallback(downloadProgress)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            subscription.b(progressReset
                    .k(kt.a_2.a())
                    .m(ForwardingConsumer(1, DownloadProgressResetAction(downloadProgress)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            subscription.b(downloadState
                    .k(kt.a_2.a())
                    .m(RelayConsumer(2, DownloadStateUpdater(downloadProgress)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            // Taps on the progress view go back to the view model.
            downloadProgress.setOnClickListener(ProgressClickListener(0, this))

            // Errors from the view model reach ErrorDialogCallback, which gets the fragment.
            subscription.b(errors
                    .k(kt.a_2.a())
                    .m(CallbackConsumer(2, ErrorDialogCallback(this@OemOrderFragment)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))

            // Date changes go to IssueDateUpdater, which gets both the fragment and the view
            // model.
            subscription.b(issueDateChanges
                    .k(kt.a_2.a())
                    .m(ResultConsumer(1, IssueDateUpdater(this@OemOrderFragment, this)),
                            ot.a_2.e,
                            ot.a_2.c,
                            ot.a_2.d))
        }

        with(view
                .findViewById<OrderThumbnailView>(R.id.thumbnailView)) {

            // Inside the thumbnail view, the control panel is hidden and the image gets the
            // placeholder background.
            findViewById<LinearLayout>(R.id.control_panel).visibility = View.GONE
            findViewById<ImageView>(R.id.thumbnail).setBackgroundResource(
                    R.drawable.publications_placholder)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the CalendarRefreshTask, which was built with the activity.
        viewModel.activityListener.set(null)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on every pause; onResume installs a fresh task.
        viewModel.activityListener.set(null)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the refresh from onAttach. viewModel is read with no isInitialized check here,
        // so onCreateView must already have set it.
        if (activityAsBase != null) {
            viewModel.apply {
                activityListener.set(CalendarRefreshTask(activityAsBase!!, this))
                updateDownloadState()
                progressReset.c(true)
                updateOrderState()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(stateCidKey, cid)
        // Saved as epoch millis and turned back into a Date in onCreateView; an unset issueDate
        // throws here.
        outState.putLong(stateIssueDateKey, issueDate.time)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
