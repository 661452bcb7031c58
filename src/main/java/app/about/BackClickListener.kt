/*
 * Toolbar navigation click that asks the fragment's router fragment, if present, to handle back.
 */
package app.about

import android.view.View

class BackClickListener(private val fragment: AboutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.routerFragment?.handleBack()
    }
}
