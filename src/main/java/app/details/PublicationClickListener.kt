package app.details

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.view.PublicationsListView

/** A publication tapped in the list opens its details screen. */
class PublicationClickListener(private val fragment: PublicationsListFragment) : PublicationsListView.Listener {

    override fun onPublicationClick(newspaper: Issue) {
        fragment.pageController.openNewspaper(fragment.routerFragment, newspaper.cid, null, null, -1)
    }
}
