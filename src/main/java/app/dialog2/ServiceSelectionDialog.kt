/*
 * Shows a themed alert dialog that lists services by display name under a selection title.
 * ServiceClickListener returns the tapped service through the callback.
 */
package app.dialog2

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service

object ServiceSelectionDialog {

    fun show3(context: FragmentActivity, allServices: List<Service>, callback: (Service) -> Unit) {
        // The item names keep the order of allServices, so the index the dialog reports maps
        // straight back to the matching service.
        val services = allServices.map { it.displayName() }.toTypedArray()
        val alertContext = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)

        AlertDialog.Builder(alertContext)
                .setTitle(R.string.authorization_select_service)
                .setItems(services,
                        ServiceClickListener(
                                allServices = allServices,
                                callback = callback
                        )
                ).create().show()
    }

}
