package app.channels

import androidx.core.os.bundleOf
import app.catalog.adapter.CellAdapter
import com.evsanor.pressreader.android.core.catalog.Issue
import navigation.RouterNavigator

/**
 * Click listener for channel list items.
 * Navigates to the selected channel in the router and dismisses the dialog.
 */
class ChannelSelectionListener(
    private val dialog: ChannelsDialogFragment
) : CellAdapter.OnCellClickListener {

    override fun onItemClick(newspaper: Issue) {
        val router = dialog.routerFragment
        // With no router nothing navigates, but the dialog is still dismissed below.
        if (router != null) {
            // The chosen issue's cid travels under the "SELECTED_CID" key.
            RouterNavigator.navigate(
                bundleOf("SELECTED_CID" to newspaper.cid),
                router,
                "channels"
            )
        }
        dialog.dismiss()
    }
}
