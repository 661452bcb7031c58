/*
 * Shows a web page inside a KyMWebViewerLayout. onCreateView reads the view mode from the WEB_URL
 * query string, loads that URL and sets up the control panel. On tablets in small mode it also
 * shrinks the page to a centred square. Links the page opens pass through handleAdditionalParams:
 * the viewer handles them itself or they open in an external activity, which closes this fragment.
 * kymWebViewer is assigned in onCreateView, so the overrides that use it need the view to exist
 * first.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.guardian.editions.R
import device.DeviceUtils
import logging.Logger
import brivatia.WebViewerFragment

class KymWebViewerFragment(
    arguments: Bundle
) : WebViewerFragment(arguments) {

    private lateinit var kymWebViewer: KyMWebViewerLayout
    /**
     * Stays null until onCreateView parses the URL and is passed as-is to handleUriParams.
     */
    private var viewMode: ViewMode? = null

    private var button_back: View? = null
    private var button_forward: View? = null

    enum class ViewMode {
        FULLSCREEN,
        SMALL,
        KEEP,
    }

    override fun getLayoutResId(): Int = R.layout.kym_web_viewer

    /**
     * Opaque URIs such as "mailto:x" have no query to read, so they keep the current mode.
     * Otherwise the first recognised name whose value parses to 1 decides. "smallview=1" gives
     * SMALL, and "01" counts as 1, but "true" does not.
     */
    private fun readViewMode(url: String): ViewMode {
        val uri = Uri.parse(url)
        if (uri.isOpaque) {
            return ViewMode.KEEP
        }
        for (queryParameter in uri.queryParameterNames) {
            val value = uri.getQueryParameter(queryParameter) ?: continue
            if (value.toIntOrNull() != 1) {
                continue
            }
            // Names that are not recognised hit continue and move on to the next parameter instead
            // of ending the search.
            return when (queryParameter) {
                "fullscreen" -> ViewMode.FULLSCREEN
                "smallview" -> ViewMode.SMALL
                "keep" -> ViewMode.KEEP
                else -> continue
            }
        }

        return ViewMode.KEEP
    }

    /**
     * Returns the viewer's own decision when handleUriParams gives one. If it returns null, the
     * URI goes to any app that can view it. Either way the method reports the URI as handled.
     */
    override fun handleAdditionalParams(uri: Uri): Boolean {
        Logger.d("DEBUGDEBUG")
        Logger.log("handleAdditionalParams: $uri")
        val handleUriParams = kymWebViewer.handleUriParams(viewMode, uri, true)
        if (handleUriParams != null) {
            return handleUriParams
        }

        Logger.d("DEBUGDEBUG")
        Logger.log("opening: $uri")

        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            // Runs only if startActivity did not throw, so a failed launch logs the error and
            // leaves this viewer open.
            routerFragment?.handleBack()
        } catch (e: Exception) {
            Logger.e(e, "KymWebViewerFragment")
        }

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // The superclass inflates the layout named by getLayoutResId.
        val rootView = super.onCreateView(inflater, container, savedViewState)

        val controlPanel = rootView.findViewById<View>(R.id.control_panel)
        kymWebViewer = rootView.findViewById(R.id.webview)
        // A tap on the outer container closes the viewer like the close button does.
        rootView.findViewById<View>(R.id.kym_web_viewer_container).setOnClickListener {
            routerFragment?.handleBack()
        }
        rootView.findViewById<View>(R.id.button_close).setOnClickListener {
            routerFragment?.handleBack()
        }
        button_back = rootView.findViewById(R.id.button_back)
        button_back?.setOnClickListener {
            if (kymWebViewer.canGoBack()) {
                kymWebViewer.goBack()
            }
        }
        button_forward = rootView.findViewById(R.id.button_forward)
        button_forward?.setOnClickListener {
            if (kymWebViewer.canGoForward()) {
                kymWebViewer.goForward()
            }
        }

        // Hidden while setup runs. Every branch of the when below makes it visible again.
        controlPanel.visibility = View.GONE
        // The history is still empty here, so both arrows start dimmed.
        updateNavigationButtonsState()

        val url = args.getString("WEB_URL") ?: ""
        // Set before loading so that handleAdditionalParams can see the mode.
        viewMode = readViewMode(url)
        kymWebViewer.loadExternalResource(url)

        when (viewMode) {
            ViewMode.FULLSCREEN -> controlPanel.visibility = View.VISIBLE
            ViewMode.SMALL -> {
                controlPanel.visibility = View.VISIBLE
                // Only tablets get the 600dp square, centred by constraining all four sides to the
                // parent, with back and forward hidden. On phones SMALL looks the same as
                // FULLSCREEN.
                if (DeviceUtils.isTablet()) {
                    val size = DeviceUtils.dp(600)
                    rootView.findViewById<View>(R.id.web_view_container)
                        .layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                    controlPanel.visibility = View.VISIBLE
                    rootView.findViewById<View>(R.id.button_close)?.visibility = View.VISIBLE
                    button_back?.visibility = View.GONE
                    button_forward?.visibility = View.GONE
                }
            }
            ViewMode.KEEP -> controlPanel.visibility = View.VISIBLE
            null -> controlPanel.visibility = View.VISIBLE
        }

        return rootView
    }

    /**
     * Dims an arrow to half opacity when its history is empty. The arrow can still be tapped, but
     * its listener checks canGoBack or canGoForward and does nothing.
     */
    override fun updateNavigationButtonsState() {
        button_forward?.run { alpha = if (kymWebViewer.canGoForward()) 1F else 0.5F }
        button_back?.run { alpha = if (kymWebViewer.canGoBack()) 1F else 0.5F }
    }
}
