package start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.authorization.AuthorizationFragment
import app.details.PublicationDetailsFragment
import app.details.PublicationsListFragment
import app.di4.PressReaderApp
import app.home.HomeFragment
import app.library3.Issue
import app.startup.AppConfiguration
import app.subscription2.ProductsFragment
import com.evsanor.pressreader.android.NewspaperView
import app.ixdadex.ArticleFragment
import com.evsanor.pressreader.android.oem.Main
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R
import contentserver.ContentServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app as its host starts it: the content-server stand-in with one service and one user, App
 * from the manifest, then Main. Each test class starts it once per JVM (see pom.xml's surefire
 * setting), since the app keeps its graph in static holders.
 */
object StartedApp {
    val server = ContentServer()

    /** Starts the stand-in and points the app at it; the app reads the address as App starts. */
    fun startServer() {
        server.start()
        server.addService("com.guardian.editions", "Editions")
        server.addUser("reader", "secret", "Ann", "Reader", "ann@example.com")
        server.addTitle("d001", "Daily Courier", "Newspaper", "gb", "20261214")
        server.addIssue("d001", "20261214", 12)
        server.addIssue("d001", "20261213", 10)
        server.addTitle("m002", "Weekly Review", "Magazine", "us", "20261210")
        server.addArticle("a1", "Harbour bridge reopens", "The bridge opened to traffic again this morning.")
        server.addArticle("a2", "Storm warning for the coast", "Forecasters expect strong winds tonight.")
        System.setProperty("server.url", server.baseUrl)
    }

    fun stopServer() {
        server.stop()
        System.clearProperty("server.url")
    }

    fun launch(): Main = launchController().get()

    fun launchController(): ActivityController<Main> =
        bindableDownloads().let { Robolectric.buildActivity(Main::class.java).setup().also { idle(); idle(400) { promptShown() } } }

    /**
     * The system's part for the download service that the order screen binds: a bind hands it the
     * service's binder (Robolectric hands none of its own).
     */
    fun bindableDownloads() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val downloads = Robolectric.buildService(com.evsanor.pressreader.android.core.downloading.DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, downloads.javaClass), downloads.onBind(Intent(app, downloads.javaClass)))
    }

    /** Whether the latest dialog is a prompt on screen. */
    private fun promptShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true

    /** Runs the main looper while the app's background work answers, until [done] or [rounds] of about 50 ms. */
    fun idle(rounds: Int = 100, done: () -> Boolean = { false }) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Every fragment [main] holds, the nested ones included. */
    fun fragments(main: Main): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return main.supportFragmentManager.fragments.flatMap { all(it) }
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The texts that [keep] picks in the longest list [main] shows (in [root]), row by row as the list scrolls down (and grows). */
    fun listTexts(main: Main, root: View = main.window.decorView, keep: (String) -> Boolean): List<String> {
        val list = views(root).filterIsInstance<RecyclerView>().filter { it.isShown }
            .maxBy { it.adapter!!.itemCount }
        val found = mutableListOf<String>()
        var position = 0
        while (position < list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle(4)
            val row = list.findViewHolderForAdapterPosition(position++)?.itemView ?: continue
            found += texts(row).filter(keep)
        }
        return found
    }

    /**
     * The texts that [keep] picks in [list]'s rows, row by row, as it is scrolled down by half its
     * height at a time until it can't scroll and has stopped growing (pages that come in as the end
     * shows are read too).
     */
    fun scrolledTexts(list: RecyclerView, keep: (String) -> Boolean): List<String> {
        val rows = sortedMapOf<Int, List<String>>()
        var still = 0
        while (still < 3) {
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                val position = list.getChildAdapterPosition(row)
                if (position >= 0 && position !in rows) rows[position] = texts(row).filter(keep)
            }
            val count = list.adapter!!.itemCount
            list.scrollBy(0, list.height / 2)
            idle(10)
            still = if (!list.canScrollVertically(1) && list.adapter!!.itemCount == count) still + 1 else 0
        }
        return rows.values.flatten()
    }

    /** Fills the first launch's sign-in prompt and waits until the splash has closed or another dialog answers. */
    fun signIn(main: Main, login: String, password: String) {
        idle(400) { promptShown() }
        val dialog = latestDialog()
        val fields = views(dialog.window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText(login)
        fields[1].setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(rounds = 400) {
            latestDialog() !== dialog || main.viewModel.serviceManager.getCurrentService()?.isSignedIn() == true && !main.isDialogOnTop()
        }
        idle()
    }

    /** Starts `Main` and signs in; the controller hands the running `Main` its new intents. */
    fun launchSignedIn(): ActivityController<Main> {
        bindableDownloads()
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        idle()
        signIn(controller.get(), "reader", "secret")
        return controller
    }

    /** Starts `Main`, signs in and hands it a link to the article [id], until the article's [headline] shows. */
    fun openArticleLink(id: String, headline: String): Main {
        val controller = launchSignedIn()
        val main = controller.get()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/?article_id=$id")))
        idle { views(main.window.decorView).any { it is TextView && it.isShown && it.text == headline } }
        return main
    }

    /** Taps the Home card of [headline] once it shows: the article pager opens at its article. */
    fun openHomeCard(main: Main, headline: String): ArticleFragment {
        idle { texts(main.window.decorView).contains(headline) }
        var card: View = views(main.window.decorView).filterIsInstance<TextView>().first { it.text == headline }
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        fun opened() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ArticleFragment>()
        idle(200) { opened().any { it.view != null } }
        idle(20)
        return opened().single()
    }

    /** Starts Home with [feedType] and the group "news", signs in and pulls it to refresh. */
    fun pulledMultiRssHome(feedType: AppConfiguration.FeedType): Pair<Main, View> {
        server.addGroupCollection("news", "world", "World")
        server.addGroupCollection("news", "football", "Sport/Football")
        server.addGroupCollection("news", "clubs", "Sport/Football/Clubs")
        PressReaderApp.instance.appConfiguration.autoDownload.feedType = feedType
        PressReaderApp.instance.appConfiguration.settings.defaultGroupName = "news"
        val main = launch()
        signIn(main, "reader", "secret")
        val home = fragments(main).filterIsInstance<HomeFragment>().single().requireView()
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle(200) { home.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
        assertFalse(swipe.isRefreshing)
        return main to home
    }

    /** Taps the tab at [index] of the bottom bar (0 Home, 1 Catalog, 2 My library, 3 More). */
    fun openTab(main: Main, index: Int) {
        val bar = main.findViewById<ViewGroup>(R.id.navigation_bar)
        views(bar.getChildAt(index)).first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /** Opens More and its My account button, until the account settings show the user's [email]. */
    fun openAccount(main: Main, email: String = "ann@example.com") {
        openTab(main, 3)
        views(main.window.decorView).first { it.hasOnClickListeners() && texts(it) == listOf("My account") }.performClick()
        idle { texts(main.window.decorView).contains(email) }
    }

    /** Signs out on the open account settings and waits for the sign-in screen that is offered again. */
    fun signOut(main: Main): AuthorizationFragment {
        main.findViewById<View>(R.id.account_sign_out).performClick()
        var prompt: AuthorizationFragment? = null
        idle { prompt = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AuthorizationFragment>().firstOrNull(); prompt?.view != null }
        return prompt!!
    }

    /** Opens the Catalog tab, taps the title named [name] and waits for its details screen and issues. */
    fun openDetails(main: Main, name: String): PublicationDetailsFragment {
        openTab(main, 1)
        idle { texts(main.window.decorView).contains(name) }
        views(main.window.decorView).filterIsInstance<TextView>().first { it.text == name }.performClick()
        idle { main.findViewById<View>(R.id.publication_details_appbar)?.isShown == true }
        val details = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PublicationDetailsFragment>().single()
        // the issue list comes in, then the calls that follow it settle
        idle { texts(details.requireView()).contains("Latest issue") }
        idle(20)
        return details
    }

    /**
     * With the catalog's search mode on, opens the publications list from the Catalog's search field
     * and taps the latest issue of the title named [name]; waits for its order screen.
     */
    fun openOrderScreen(main: Main, name: String): app.layout.OemOrderFragment {
        PressReaderApp.instance.appConfiguration.isSearchModeNew = true
        openTab(main, 1)
        idle { texts(main.window.decorView).contains(name) }
        val field = views(main.findViewById<View>(R.id.search_container)).filterIsInstance<EditText>().first()
        val time = android.os.SystemClock.uptimeMillis()
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        fun cell() = views(main.window.decorView).filterIsInstance<com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView>()
            .firstOrNull { it.isShown && texts(it).contains(name) }
        idle { cell() != null }
        cell()!!.performClick()
        fun order() = fragments(main).filterIsInstance<app.layout.OemOrderFragment>().firstOrNull()
        idle(200) { order()?.view?.isShown == true }
        idle(20)
        return order()!!
    }

    /**
     * Signs in, turns on the catalog's search mode (`isSearchModeNew`), as a build that offers it
     * does, opens the Catalog tab and touches its hub's search field, until the publications list
     * shows its first title ([first]); returns that list.
     */
    fun openPublicationsList(main: Main, first: String = "Daily Courier"): PublicationsListFragment {
        signIn(main, "reader", "secret")
        PressReaderApp.instance.appConfiguration.isSearchModeNew = true
        openTab(main, 1)
        idle { texts(main.window.decorView).contains(first) }
        val field = views(main.findViewById<View>(R.id.search_container)).filterIsInstance<EditText>().first()
        val time = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        return shownList(main) { texts(it).contains(first) }
    }

    /** The publications list on top of the Catalog tab, once one shows and [ready] holds for its view. */
    fun shownList(main: Main, ready: (View) -> Boolean): PublicationsListFragment {
        fun top() = fragments(main).filterIsInstance<PublicationsListFragment>().lastOrNull { it.isVisible }
        idle { top()?.view?.let(ready) == true }
        return top()!!
    }

    /** Taps the issue of [date] (as the details list shows it) in the details' issue list. */
    fun tapIssue(details: PublicationDetailsFragment, date: String) {
        val row = views(details.requireView()).filterIsInstance<TextView>().first { it.text == date }
        val list = row.parent as ListView
        list.performItemClick(row, list.indexOfChild(row), 0)
    }

    /**
     * Sells the Daily Courier's issues, signs in, taps the issue of Dec 14, 2026 and, on the products
     * screen that opens, the store product; returns that screen.
     */
    fun buyIssue(main: Main): ProductsFragment {
        server.sellIssues("d001", "4.99")
        signIn(main, "reader", "secret")
        tapIssue(openDetails(main, "Daily Courier"), "Dec 14, 2026")
        idle { texts(main.window.decorView).contains("Buy with Google Play") }
        val products = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ProductsFragment>().single()
        var row: View = views(products.requireView()).filterIsInstance<TextView>().first { it.text == "Buy with Google Play" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        return products
    }

    /** Orders the Daily Courier of Dec 14, 2026 from its details, proceeds at the download prompt and waits for its files, calling [whileDownloading] as it waits. */
    fun downloadIssue(main: Main, whileDownloading: () -> Unit = {}): Issue {
        tapIssue(openDetails(main, "Daily Courier"), "Dec 14, 2026")
        idle(300) { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Proceed") }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val issue = PressReaderApp.getInstance().subscriptionManager
            .findByIssueIdAndDate("d001", SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261214")) as Issue
        idle(300) { whileDownloading(); issue.isDownloaded() }
        return issue
    }

    /** Downloads the issue ([downloadIssue]), taps it in My library and starts the page reader with the intent the tap sends, until its first page shows. */
    fun openReader(main: Main): NewspaperView {
        downloadIssue(main)
        openTab(main, 2)
        idle(200) { texts(main.window.decorView).contains("Daily Courier — Dec 14, 2026") }
        val row = views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Daily Courier — Dec 14, 2026" }
        (row.parent as ListView).performItemClick(row, 0, 0)
        idle(200) { shadowOf(main).peekNextStartedActivity() != null }
        val reader = Robolectric.buildActivity(NewspaperView::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle { reader.renderView?.currentPage != null }
        return reader
    }

    /**
     * Taps the page [reader] shows at ([x], [y]) in page units (the layout's rects), as a finger does,
     * and waits past the double tap's timeout, when the tap counts as a single one, until what it
     * opens is [opened]; a tap made before the page's regions are read opens nothing, and the user
     * taps again.
     */
    fun tapOnPage(reader: NewspaperView, x: Float, y: Float, opened: () -> Boolean) {
        repeat(3) {
            if (!opened()) {
                tapOnce(reader, x, y)
                idle(40) { opened() }
            }
        }
    }

    private fun tapOnce(reader: NewspaperView, x: Float, y: Float) {
        val pages = reader.renderView!!
        val page = pages.currentPage
        val atX = pages.scrollX + x * pages.zoom
        val atY = pages.paddingTop + pages.scrollY + pages.getVerticalCenterOffset(page, pages.zoom) + y * pages.zoom
        val time = android.os.SystemClock.uptimeMillis()
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, atX, atY, 0))
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, atX, atY, 0))
        // the single tap is confirmed after the double tap's timeout, and its target opens a tap's timeout later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 200L))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 100L))
        idle(5)
    }
}

/** Base of the test classes that run against the content-server stand-in, started once per class. */
abstract class StartedAppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = StartedApp.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = StartedApp.stopServer()
    }
}
