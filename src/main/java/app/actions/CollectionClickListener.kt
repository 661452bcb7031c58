package app.actions

import android.view.View
import app.di4.PressReaderApp
import app.fragments.oem.NavigationRouter
import app.menu.MenuItem2
import app.navigation.NavigatorHelper
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Opens the collection a menu row stands for. Kind 2 opens it on the activity's main router; other
 * kinds on the router nearest to the tapped view. Disabled rows and rows without a collection do
 * nothing.
 */
class CollectionClickListener(private val kind: Int, private val item: MenuItem2) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!item.enabled) return
        val collection = item.collection as? Collection ?: return
        val router = if (kind == 2) NavigatorHelper.getRouter(v.context) else NavigatorHelper.findRouterFragment(v.context)
        val navigation = PressReaderApp.getInstance().getNavigationController() as? NavigationRouter ?: return
        navigation.openCollection(router, null, collection, null)
    }
}
