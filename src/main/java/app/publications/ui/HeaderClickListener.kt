/*
 * A click on the featured publications header calls its listener's onHeaderClick, if a listener is
 * set.
 */
package app.publications.ui

import android.view.View
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView

class HeaderClickListener(private val headerView: FeaturedPublicationsHeaderView) : View.OnClickListener {
    override fun onClick(view: View?) {
        headerView.listener?.onHeaderClick()
    }
}
