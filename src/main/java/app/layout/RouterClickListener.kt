/*
 * Sends the click back through the fragment's router, if it has one.
 */
package app.layout

import android.view.View

class RouterClickListener(val fragment: LibraryToolbarFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.routerFragment?.navigateBack()
    }

}
