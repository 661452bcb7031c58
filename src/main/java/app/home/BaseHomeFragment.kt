package app.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ads.AdvertisementViewBuilder
import app.advertising.IssueAdsRepository
import app.hub2.HubViewModel
import app.hub2.LoadNewspapersTask
import app.hub2.ServiceInitTask
import app.startup.AppConfiguration
import brivatia.BaseArticleFragment
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R
import downloads.DownloadManager
import fo.FeedItemModel
import homefeed.HomeFeedCallbacks
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Base of the home screens: the hub's view model, the dependencies the screens inject before
 * attaching, the views they share (content container, loading status, app bar title sizes) and
 * the loading of the hub's content. A screen opened with "no_feed" shows the issues without a
 * feed.
 */
abstract class BaseHomeFragment : BaseArticleFragment(), HomeFeedCallbacks {

    lateinit var advertisementViewBuilder: AdvertisementViewBuilder
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var appConfiguration: AppConfiguration
    lateinit var downloadManager: DownloadManager
    lateinit var adsRepository: IssueAdsRepository

    /** The hub's view model, made by the injected factory when first read. */
    val viewModel: HubViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HubViewModel::class.java)
    }

    /** Subscriptions that live as long as the screen; the screens dispose them in onDestroy. */
    val disposables = lt.a_2()

    var contentContainer: View? = null
    var loadingStatusView: LoadingStatusView? = null

    /** The app bar title's text size when collapsed and when expanded, in px. */
    var minTitleTextSize = 0f
    var maxTitleTextSize = 0f

    var isTablet = false

    /** The tablet flag under the name the feed screen reads it by. */
    var initialized: Boolean
        get() = isTablet
        set(value) { isTablet = value }

    /** True when the screen was opened without a feed, to show the publication's issues only. */
    val isNoFeed: Boolean
        get() = arguments?.getBoolean("no_feed", false) == true

    /** Opens the screens reached from the home toolbar, on this screen's router. */
    val navigationManager = HomeNavigation()

    inner class HomeNavigation {
        fun openSearch() {
            pageController.showRouter(routerFragment)
        }
    }

    private var observedView: View? = null

    /** Binds the view model's data to the current view; once per view, so retries add no observers. */
    fun contentReady() {
        val current = view ?: return
        if (observedView === current) return
        observedView = current
        observeViewModel()
        onContentReady()
    }

    /**
     * Binds the data to the view and loads the hub: the current service's settings off the main
     * thread ([ServiceInitTask]), then its publications ([LoadNewspapersTask]), and its RSS channels.
     */
    fun loadContent() {
        contentReady()
        viewModel.disposables2.b(Completable.fromAction(ServiceInitTask(viewModel))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadNewspapersTask(viewModel)))
        viewModel.loadRssFeed()
    }

    /** Shows the hub from what is cached; loads only what the cache lacks. */
    fun loadCachedData() {
        contentReady()
        viewModel.loadFilteredNewspapers()
    }

    /** Loads the hub again from the server. */
    fun refreshFeed() {
        viewModel.refreshAll()
    }

    /** Observers of the view model, registered by [contentReady]. */
    open fun observeViewModel() {
    }

    /** Called by [contentReady] after [observeViewModel], for the screen's own observers. */
    open fun onContentReady() {
    }

    /** Expands or collapses the app bar, animated. */
    fun setExpanded(expanded: Boolean) {
        view?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(expanded, true)
        onExpandChanged(expanded)
    }

    open fun onExpandChanged(expanded: Boolean) {
    }

    open fun onMenuClicked() {
    }

    override fun setLoading(enabled: Boolean) {
        if (enabled) loadingStatusView?.showLoading(null) else loadingStatusView?.hideAll()
    }

    override fun onRefresh() {
        refreshFeed()
    }

    /** A section header's title, also given when its "see all" is tapped. */
    override fun bindTitleAndDate(type: FeedItemModel.SectionType, view: TextView, headline: String?, date: Date?) {
        onSectionTitleClicked(type, view, headline, date)
    }

    open fun onSectionTitleClicked(type: FeedItemModel.SectionType, view: TextView, issueId: String?, date: Date?) {
    }
}
