package app.subscription2

import android.view.View
import android.widget.AdapterView
import app.menu.RadioMenuAdapter
import app.reader.views.SafeListPopup
import radio.ui.RadioAction
import radio.ui.RadioFragment

/**
 * Opens the radio playlist's table of contents ([kind] 1, on a [RadioFragment]): a popup under the
 * clicked view listing the playlist's categories; choosing one moves the playlist to it.
 */
class OpenTocClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as RadioFragment
        val viewModel = fragment.viewModel
        viewModel.updateListItems()
        val items = viewModel.listItems ?: return
        val popup = SafeListPopup.create(v.context)
        popup.setAdapter(RadioMenuAdapter(v.context, items))
        popup.anchorView = v
        popup.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            fragment.handleAction(RadioAction.GoToPage(position))
        })
        popup.show()
    }
}
