/*
 * Builds a publication details screen: an app bar with masthead, follow and subscribe controls,
 * and a pager of issues, all driven by a PublicationViewModel. onAttach fetches the view-model
 * factory, which onCreateView needs. onCreateView binds the views, seeds the view model from the
 * arguments only while it has no details yet, and registers LiveData observers. Those observers
 * toggle visibility and fill the pager through setupIssues. Picking a date from the calendar popup
 * either goes to the pager adapter or opens the edition through openEdition. Subscriptions
 * registered on each view are released in onDestroyView, and the rest are released in onDestroy.
 */
package app.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.bus.EventBus
import app.calendar.popup.CalendarPopupWindow
import app.catalog.loaders.ForwardingCallback
import app.core.NetworkUtils
import app.di.AppComponentImpl
import app.di.ComponentHolder as ComponentHost
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.extensions.l
import app.hub.PublicationViewModel
import app.library2.BookPurchaseHandler
import app.library2.OpenNewspaperHelper
import app.logging.Logger
import app.menu.MenuAdapter
import app.menu.MenuItem2
import app.navigation.NavigationController
import app.publications.browse.FlowViewModel
import app.publications.browse.IssuePagesAdapter
import app.reader.views.SafeListPopup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.WebViewerLayout
import brivatia.BaseFragment2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PublicationDetailsFragment : BaseFragment2() {

    /**
     * Set in onAttach, so any use before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    @JvmField internal var viewPager: ViewPager? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var tabLayout: TabLayout? = null
    var masthead: TextView? = null
    private var followButton: MaterialButton? = null
    private var toolbarExtender: View? = null
    private var subscribeButton: View? = null
    var subscribeContainer: View? = null
    private var noInternetView: View? = null
    private var loadingStatus: LoadingStatusView? = null
    private var webViewer: WebViewerLayout? = null
    var moreButton: ImageButton? = null
    private var calendarButton: ImageButton? = null
    var popup: SafeListPopup? = null

    /**
     * Stays 0 on the home screen; other screens read it from the masthead toolbar offset dimension
     * in onCreateView.
     */
    var toolbarOffset: Float = 0f
    val active: Boolean = true

    /**
     * Cleared and refilled on every onCreateView, so a recreated view does not duplicate the
     * entry; the more-button popup's MenuAdapter reads this same list.
     */
    private val menuItems = mutableListOf<MenuItem2>()

    /**
     * False when there are no arguments or no IS_HOME key; Factory.newInstance with null arguments
     * produces a home instance.
     */
    val isHome: Boolean
        get() = arguments?.getBoolean("IS_HOME") ?: false

    /**
     * Assigned in onCreateView; the click handlers, openEdition and selectDate all read it, so
     * they rely on a view having been created.
     */
    lateinit var viewModel: PublicationViewModel

    private val appSettings = PressReaderApp.instance.appConfiguration
    /**
     * Its d() is called only in onDestroy, so anything added here outlives individual views.
     */
    private val disposables = lt.a_2()
    /**
     * A var because onDestroyView calls d() on it and then swaps in a new instance for the next
     * view.
     */
    private var viewDisposables = lt.a_2()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the shared component is not an AppComponentImpl.
        viewModelProvider = (ComponentHost.component as AppComponentImpl).viewModelProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (!isHome)
            toolbarOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)


        val fragmentView = inflater.inflate(R.layout.fragment_publication_details, container, false)

        appBar = fragmentView.findViewById(R.id.publication_details_appbar)
        toolbar = fragmentView.findViewById(R.id.publication_details_toolbar)
        val collapsingToolbar =
            fragmentView.findViewById<CollapsingToolbarLayout>(R.id.publication_details_collapsing_toolbar_layout)
        viewPager = fragmentView.findViewById(R.id.publication_details_viewpager)
        masthead = fragmentView.findViewById(R.id.publication_details_masthead)
        followButton = fragmentView.findViewById(R.id.follow_button)
        toolbarExtender = fragmentView.findViewById(R.id.toolbar_extender)
        subscribeButton = fragmentView.findViewById(R.id.subscribe_to_read_button)
        subscribeContainer = fragmentView.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = fragmentView.findViewById(R.id.publication_details_toolbar_calendar)
        moreButton = fragmentView.findViewById(R.id.publication_details_toolbar_more)
        noInternetView = fragmentView.findViewById(R.id.error_no_internet_connection)
        loadingStatus = fragmentView.findViewById(R.id.publication_details_loading_status_view)
        webViewer = fragmentView.findViewById(R.id.webview)
        tabLayout = fragmentView.findViewById(R.id.publication_details_tab_layout)

        // The listener receives the whole fragment rather than single views.
        appBar?.addOnOffsetChangedListener(AppBarOffsetListener(this))


        // Up navigation, follow toggling and the subscribe click are wired only when the fragment
        // runs inside the dialog router; otherwise the navigation icon is removed and these
        // buttons get no click listener here.
        if (routerFragment == dialogRouter) {
            toolbar?.setNavigationOnClickListener(::fragmentNavigateUp)
            followButton?.setOnClickListener {
                // The button state flips right after the add or remove call, without waiting for a
                // favoriteStatus update.
                if (viewModel.isCurrentFavorite) {
                    viewModel.removeFromFavorites()
                    followButton?.showUnfollowed()
                } else {
                    viewModel.addToFavorites()
                    followButton?.showFollowed()
                }

            }
            subscribeButton?.setOnClickListener { viewModel.promptSignInIfNeeded() }
        } else {
            toolbar?.navigationIcon = null
        }

        menuItems.clear()

        // The more-button menu holds a single date-reading entry whose callback forwards to this
        // fragment.
        menuItems.add(
            MenuItem2(
                R.drawable.ic_date_range_black_24dp,
                activity?.getString(R.string.read_newspaper_by_date),
                null,
                false,
                ForwardingCallback(this)
            )
        )

        // The view model is scoped to this fragment's ViewModelStore, so it survives view
        // recreation; that is why the details are seeded only when still null.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationViewModel::class.java)
        val cid = args.getString("new_order_cid")
        val title = args.getString("title")
        val serviceName = args.getString("service_name")
        // Missing flags default to subscribe enabled, no forced download and no editions mode.
        val isSubscribeButtonEnabled = args.getBoolean("subscribe_button_enabled", true)
        val forceDownload = args.getBoolean("forceDownload", false)
        val editionsMode = args.getBoolean("edition_mode", false)
        val date = args.getString("new_order_date")
        val details = PublicationViewModel.PublicationDetails(
            cid,
            title,
            serviceName,
            isSubscribeButtonEnabled,
            forceDownload,
            editionsMode,
            date
        )
        // Seeding and the first fetch run once per view model, not on each new view.
        if (viewModel.details == null) {
            viewModel.details = details
            viewModel.cid = cid
            viewModel.title = title
            // Slash and dash separators are stripped so a yyyy-MM-dd or yyyy/MM/dd string becomes
            // yyyyMMdd; a null date becomes an empty string, parse throws ParseException, the
            // error is logged and lastIssueDate is left as it was.
            try {
                viewModel.lastIssueDate =
                    SimpleDateFormat("yyyyMMdd", Locale.US).parse(
                        date?.replace("/", "")
                            ?.replace("-", "")
                            ?: ""
                    )
            } catch (t: Throwable) {
                Logger.instance.error(t)
            }
            viewModel.fetchDefaultPublication()
            viewModel.isLoadingIssues.l(viewModel.appConfiguration.issueList.initiallyLoading)
        }

        viewModel.isSignInPrompt.observe(viewLifecycleOwner, Observer {
            setupVisibility(it)
        })


        // The calendar and more buttons get listeners only once a non-null publication arrives,
        // and every new emission installs them again.
        viewModel.currentPublication.observe(viewLifecycleOwner, Observer { newspaper ->
            if (newspaper != null) {
                masthead?.text = newspaper.title

                var button = calendarButton
                button?.setOnClickListener(::showMenu)

                button = moreButton
                button?.setOnClickListener(View.OnClickListener {
                    val context = it.context
                    // The popup is kept in the popup field and is given a width of half the real
                    // display width.
                    val popup = SafeListPopup(
                        MenuAdapter(
                            context!!,
                            menuItems,
                            PopupDialog.PopupType.Menu,
                            routerFragment
                        ), UtilUi.firstActivity(
                            context
                        )
                    )
                    this@PublicationDetailsFragment.popup = popup
                    popup.setContentWidth(
                        WindowUtil.getRealSize(UtilUi.getDisplay(it))
                            .x / 2
                    )
                    this@PublicationDetailsFragment.popup?.showAsDropDown(it, 0, 0, 5)
                })
            }
        })

        viewModel.latestIssues.observe(viewLifecycleOwner, Observer {
            // Null data gives a null pair, and an empty list gives a null first element; both make
            // setupIssues clear the pager.
            setupIssues(it.data?.let { issues -> Pair(issues.firstOrNull(), issues) })
        })


        if (!isHome) {
            val isExtenderVisible = appSettings.toolbar.extenderVisible
            val isFollowEnabled = appSettings.follow.enabled
            // With the extender configured visible it is always shown, and the loading and
            // favorite observers below are never registered.
            if (isExtenderVisible) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                // The extender is hidden while issues load only if a title argument was given; at
                // all other times it is visible.
                viewModel.isLoadingIssues.observe(
                    viewLifecycleOwner,
                    Observer { toolbarExtender?.visibility = if (it && args.getString("title") != null) View.GONE else View.VISIBLE })

                // The follow button shows only when the status has a current library, follow is
                // enabled and the extender is not visible at the moment this emission arrives.
                viewModel.favoriteStatus.observe(
                    viewLifecycleOwner,
                    Observer { status: FavoriteStatus ->
                        followButton?.visibility =
                            if (status.currentLibrary != null && isFollowEnabled && toolbarExtender?.visibility != View.VISIBLE) View.VISIBLE else View.GONE

                        if (status.isFollowed) {
                            followButton?.showFollowed()
                        } else {
                            followButton?.showUnfollowed()
                        }
                    })
            }
        }

        viewModel.publicationTitle.observe(viewLifecycleOwner, Observer<String> {
            toolbarExtender?.findViewById<TextView>(R.id.publication_info_title)?.text = it
        })


        // Only true shows the sign-in message; false leaves the status view unchanged.
        viewModel.isSignInRequired.observe(viewLifecycleOwner, Observer {
            if (!it) return@Observer
            loadingStatus?.showMessage(getString(R.string.error_sign_in), false)
        })

        // Ignored on the home screen; elsewhere the loading view and pager are replaced by the
        // no-internet view.
        viewModel.isNoInternet.observe(viewLifecycleOwner, Observer {
            if (!it || isHome) return@Observer
            loadingStatus?.visibility = View.GONE
            viewPager?.visibility = View.GONE
            noInternetView?.visibility = View.VISIBLE
        })


        // A service change refetches the default publication; this subscription and the connection
        // one are disposed in onDestroyView.
        viewDisposables.b(EventBus.subscribe(ServiceChangedEvent::class.java)
            .i(kt.a_2.a()).j { viewModel.fetchDefaultPublication() })

        // Later connectivity changes go to showLoading, and the next line applies the current
        // state at once so the first layout matches it.
        viewDisposables.b(NetworkUtils.observeConnection(this::showLoading))
        showLoading(NetworkUtils.isConnected())


        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the subscriptions of the destroyed view before a new instance is created for the
        // next view.
        viewDisposables.d()
        viewDisposables = lt.a_2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending open requests started through openEdition are cancelled when the fragment itself
        // is destroyed, not merely its view.
        OpenNewspaperHelper.cancelRequests()
        disposables.d()
    }

    override fun onResume() {
        super.onResume()
        // Highlights the HOME tab for the home screen, and the LOCAL_STORE tab otherwise.
        if (isHome) {
            navController.setActiveButton(this, app.navigation.NavTabType.ButtonName.HOME)
        } else {
            navController.setActiveButton(this, app.navigation.NavTabType.ButtonName.LOCAL_STORE)
        }
    }

    /**
     * Always starts by hiding the loading view, showing the pager and enabling the calendar. With
     * no first issue it clears the adapter and calls showLoading(false), which hides the pager and
     * loading view again and shows the no-internet view.
     */
    private fun setupIssues(pair: Pair<Issue?, List<Issue?>>?) {
        loadingStatus?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        calendarButton?.isEnabled = true
        if (pair?.first == null) {
            viewPager?.adapter = null
            showLoading(false)
            return
        }
        // Null entries are dropped before the pages are built, and the tabs are attached to the
        // pager.
        viewPager?.adapter = IssuePagesAdapter(this, pair.second.filterNotNull())
        tabLayout?.setupWithViewPager(viewPager)
    }

    /**
     * The follow button also requires follow to be enabled in the settings; the subscribe
     * container and favorite divider depend only on the prompt flag.
     */
    private fun setupVisibility(isSignInPrompt: Boolean) {
        val isSignPromptNotAvailable = !isSignInPrompt
        followButton?.isVisible = !isSignInPrompt && appSettings.follow.enabled
        subscribeContainer?.isVisible = isSignPromptNotAvailable
        toolbarExtender?.findViewById<View>(R.id.favorite_divider)?.isVisible = isSignPromptNotAvailable
    }

    /**
     * True shows the pager and loading view and hides the no-internet view; false does the
     * opposite.
     */
    fun showLoading(isShow: Boolean) {
        noInternetView?.visibility = if (isShow) View.GONE else View.VISIBLE
        viewPager?.visibility = if (isShow) View.VISIBLE else View.GONE
        loadingStatus?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun openEdition(
        newspaperInfo: NewspaperInfo,
        isPurchased: Boolean,
        isDownloaded: Boolean,
        isRead: Boolean
    ) {
        // Code and schedule type are filled only when a publication is loaded; the code prefers
        // the current service name over the publication's serviceName.
        viewModel.currentPublication.value?.let {
            newspaperInfo.code = viewModel.currentService.value?.name ?: it.serviceName
            newspaperInfo.type = Issue.parseSchedule(it.schedule)
        }
        OpenNewspaperHelper.openWithOptions(activityAsBase, BookPurchaseHandler.PurchaseOptions(newspaperInfo).apply {
            this.isPurchased = isPurchased
            this.isDownloaded = isDownloaded
            // Archived status mirrors the downloaded flag.
            isArchived = isDownloaded
            this.isRead = isRead
        }, null)
    }


    fun showMenu(v: View) {
        val context = v.context
        // The calendar popup reports the chosen day to selectDate; it is bound to the issue loader
        // only when the view model has one.
        val calendarPopup = CalendarPopupWindow(context, routerFragment, ::selectDate)
        calendarPopup.showAsDropDown(v)
        viewModel.issueLoader?.let { calendarPopup.bindModel(it) }
    }

    fun selectDate(date: Date) {
        var newspaperInfo = NewspaperInfo()
        // The view model's cid is used as the title.
        newspaperInfo.title = viewModel.cid
        newspaperInfo.date = date
        // With in-pager selection, the date reaches the adapter's detailsView only when the
        // adapter is a FlowViewModel; otherwise the safe cast yields null and nothing happens.
        if (appSettings.issueCalendar.selectInPager) {
            (viewPager?.adapter as? FlowViewModel)?.detailsView?.selectDate(date)
        } else {
            // Opens the chosen date as purchased, not downloaded and not read.
            openEdition(newspaperInfo, true, false, false)
        }

    }

    object Factory {
        /**
         * Null arguments produce a bundle with only IS_HOME set to true, so every other argument
         * falls back to its default.
         */
        fun newInstance(args: Bundle?): PublicationDetailsFragment {
            return PublicationDetailsFragment().apply {
                arguments = args
                    ?: bundleOf("IS_HOME" to true)
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

}
