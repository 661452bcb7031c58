package app.settings

import app.actions.CollectionPickerDialog
import com.evsanor.pressreader.android.core.Service

/**
 * Hands the collection picked in the picker dialog back to the profile screen that opened it.
 */
class ProfileCollectionCallback(
    val fragment: Listener,
    val service: Service?,
    val profileId: String?,
) : CollectionPickerDialog.PickerMarker {

    interface Listener {
        fun onCollectionSelected(service: Service?, profileId: String?, value: Any?)
    }
}
