/*
 * On click, opens the catalog through the host's navigation from the held fragment, which may be
 * null.
 */
package app.fragments.oem

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment

class NavigationClickListener(private val host: NavBarController, private val fragment: RouterFragment?) : View.OnClickListener {

    override fun onClick(v: View?) {
        host.navigation.openCatalog(fragment)
    }
}
