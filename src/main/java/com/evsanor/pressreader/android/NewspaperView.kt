package com.evsanor.pressreader.android

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import app.analytics3.ScreenTimeoutActivity
import app.di4.PressReaderApp
import app.library3.Issue
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The page reader of a library issue, opened with the issue id in the "issue_id" extra. It holds
 * the issue being read and the parts of the reader that the page slider, the navigation panel and
 * the loaders talk to.
 */
open class NewspaperView : ScreenTimeoutActivity() {

    /** Opens the issue's actions (share, download, delete...). */
    fun interface IssueActions {
        fun open(issue: Issue?)
    }

    /** Told when loading the issue's layout fails. */
    fun interface ErrorHandler {
        fun onError(e: Throwable)
    }

    /** Shows a page of the issue. */
    fun interface PageViewer {
        fun showPage(page: Int)
    }

    /** The screen a host activity shows the reader in. */
    interface Host {
        fun finish()
    }

    /** Opens the issue's actions when an issue link is tapped. */
    class ArticleLinkListener(@JvmField val owner: NewspaperView)

    /** Pages through the issue on the reader's behalf. */
    class PageNavigationListener(@JvmField val newspaperView: NewspaperView)

    /** Scrolls the reader when a page is picked on the slider. */
    open class SliderListener(@JvmField val viewer: PageViewer)

    /** The page slider's link to the reader. */
    class PageSliderListener(@JvmField val newspaperView: NewspaperView) : SliderListener(newspaperView.pageViewer)

    @JvmField
    val logTag: String = TAG

    @JvmField
    var issue: Issue? = null

    @JvmField
    var catalogIssue: com.evsanor.pressreader.android.core.catalog.Issue? = null

    @JvmField
    var issueActions: IssueActions = IssueActions { }

    @JvmField
    var errorHandler: ErrorHandler = ErrorHandler { e -> logging.Logger.error(e) }

    /** Shows pages of the issue; the reader's page view takes it over when shown. */
    @JvmField
    var pageViewer: PageViewer = PageViewer { page -> issue?.currentPageNumber = page }

    /** Drives the pages on screen; null until the layout is loaded. */
    @JvmField
    var readerController: Any? = null

    @JvmField
    var controlsHidden: Boolean = false

    lateinit var serviceManager: ServiceManager

    val libraryItem: Issue?
        get() = issue

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        serviceManager = PressReaderApp.getInstance().serviceManager
        loadIssue()
        if (issue == null) {
            finish()
        }
    }

    private fun loadIssue() {
        val issueId = intent?.getStringExtra("issue_id") ?: return
        issue = PressReaderApp.getInstance().subscriptionManager.findByIssueId(issueId)
    }

    /** Reads the issue again; with [force] even when it is the one shown. */
    fun reloadIssue(force: Boolean) {
        val current = issue
        if (force || current == null) {
            loadIssue()
        }
        updateLayout()
    }

    fun updateControls(animate: Boolean) {
        window?.decorView?.invalidate()
    }

    fun updateLayout() {
        window?.decorView?.requestLayout()
    }

    companion object {
        const val TAG = "NewspaperView"

        /** Width of the navigation panel: a third of the screen, at most 400 dp. */
        @JvmStatic
        fun getNavigationPanelWidth(): Int {
            val metrics = Resources.getSystem().displayMetrics
            return minOf(metrics.widthPixels / 3, (400 * metrics.density).toInt())
        }

        /** Lays the reader out again for the current orientation. */
        @JvmStatic
        fun applyOrientation(view: NewspaperView) {
            view.controlsHidden = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && view.controlsHidden
            view.updateLayout()
        }
    }
}
