/*
 * Adds a routing choice to the PageCache of an issue. When openInRouter is set, binding does not
 * draw the page: it opens the issue through the app's connectivity monitor in the router fragment.
 * It passes the issue's cid, the service name found from the view model's params, the issue date
 * and showDate. Otherwise binding falls through to the inherited bind.
 */
package app.pagerender

import android.content.Context
import android.view.View
import app.di4.PressReaderApp
import app.hub.PublicationViewModel
import com.evsanor.pressreader.android.core.catalog.Issue
import lt.a_2
import navigation.NavigationController
import java.text.SimpleDateFormat
import java.util.Locale

class ArchivePageCache(val openInRouter: Boolean, val viewModel: PublicationViewModel, val newspaperFull: Issue,
                                       subscription: a_2, baseUrl: String, thumbnailSize: Int, pageWidth: Int, freeEnabled: Boolean, autoDownloadEnabled: Boolean, val showDate: Boolean):
    PageCache(newspaperFull, subscription, baseUrl, thumbnailSize, pageWidth,
    freeEnabled, autoDownloadEnabled) {

    override fun bind(context: Context, view: View, animate: Boolean) {
        if (openInRouter) {
            // The service name is null when findService returns null; view and animate are not
            // used on this path.
            PressReaderApp.getInstance().connectivityMonitor.openNewspaper(
                NavigationController.getRouterFragment(context),
                newspaperFull.cid,
                viewModel.serviceManager.findService(viewModel.params?.serviceName)?.name,
                newspaperFull.issueDate?.let {
                    // Locale.US keeps the yyyyMMdd digits the same whatever the device locale; a
                    // null issue date passes null.
                    SimpleDateFormat("yyyyMMdd", Locale.US).format(it)
                },
                false,
                -1,
                null,
                true,
                showDate
            )
        } else {
            super.bind(context, view, animate)
        }
    }
}
