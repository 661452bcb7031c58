/*
 * Collection screen for the multiple-RSS home that hides the toolbar's back button, title and
 * logo, and sends its menu button to a dialog picker. On a click, the display mode is read from
 * the home page's view model. That mode decides whether a channel list or a collection list opens,
 * through the home page's dialog router and page controller.
 */
package app.collection

import android.os.Bundle
import android.view.View
import com.guardian.editions.R
import app.startup.AppConfiguration
import app.collections.CollectionGroup
import app.home.CollectionSelectionHandler
import home.OemMultipleRssHomeFragment
import app.home.PublicationSelectionHandler
import settings.AppSettings
import app.core.Result

class MultipleRssCollectionsFragment : CollectionFragment() {
    override fun onCollectionsMenuClick(view: View) {
        // Uses the first active navigation page that is the multiple-RSS home fragment.
        val frag = (routerFragment?.activeNavigationPages
            ?.find {
                it is OemMultipleRssHomeFragment
            }).let { fragment ->
            fragment as OemMultipleRssHomeFragment
        }
        if (frag.viewModel.getDisplayMode() == AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            val pageArgs = Bundle()
            // Channel ids from the RSS feed result go into the arguments only when its data is
            // present; otherwise showChannels gets an empty bundle.
            frag.viewModel.rssFeedResult.d()?.data?.let {
                pageArgs.putStringArrayList("CHANNEL_CIDS", ArrayList(it))
            }
            frag.dialogRouter?.let { z.a0_2.c(it, "channels", PublicationSelectionHandler(frag)) }
            frag.pageController.showChannels(frag.dialogRouter, pageArgs)
        } else {
            frag.dialogRouter?.let { z.a0_2.c(it, "collections", CollectionSelectionHandler(frag)) }
            frag.pageController.showCollections(
                frag.dialogRouter,
                Bundle()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.collection_back).visibility = View.GONE

        val toolbarMenuView = view.findViewById<View>(R.id.collection_menu)
        // The menu button is hidden only for the tabs-only multiple-RSS feed type.
        toolbarMenuView.visibility =
            if (AppSettings.feedType != AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_TABS) {
                View.VISIBLE
            } else {
                View.GONE
            }

        view.findViewById<View>(R.id.toolbar_title).visibility = View.GONE
        view.findViewById<View>(R.id.collection_logo).visibility = View.GONE
    }

    /**
     * No super call, so a collection result never changes any menu here.
     */
    override fun updateCollectionsMenu(collectionsResource: Result<CollectionGroup>) {
        //no-op
    }
}
