/*
 * When a duration is picked, this closes the popup if there is one and forwards the seconds to the
 * fragment as a GoToPage radio action.
 */
package radio.ui

import app.menu.MenuItem2
import app.reader.views.SafeListPopup

class DurationPickerListener(
    private val popup: SafeListPopup?,
    private val fragment: RadioFragment
) : MenuItem2.PermissionListener {
    // From interface MenuItem2$PermissionListener
    override fun onDurationPicked(seconds: Int) {
        popup?.dismiss()
        fragment.handleAction(RadioAction.GoToPage(seconds))
    }
}
