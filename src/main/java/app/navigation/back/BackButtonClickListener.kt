/*
 * Any click calls handleBack on the host's routerFragment, and does nothing when routerFragment is
 * null.
 */
package app.navigation.back

import android.view.View

class BackButtonClickListener(
        private val host: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.routerFragment?.handleBack()
    }
}
