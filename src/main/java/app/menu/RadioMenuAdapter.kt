/*
 * Shows menu items as a radio list: it swaps in radio row and line-header layouts, lets
 * MenuAdapter build each row, then for regular rows turns the item's activated flag into a checked
 * title instead of an activated row.
 */
package app.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.guardian.editions.R

class RadioMenuAdapter(
        context: Context,
        list: ArrayList<MenuItem2>
) : MenuAdapter(context, list) {
    init {
        itemLayoutRes = R.layout.menu_list_item_light_radio
        headerLayoutRes = R.layout.menu_list_item_header_light_line
    }


    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val result = super.getView(position, convertView, viewGroup)
        // Only rows of type 0 are adjusted; headers, dividers and other types pass through as the
        // base adapter built them.
        if (items!![position].type == ITEM_TYPE_DEFAULT) {
            result.isActivated = false
            val title = result.findViewById<View>(R.id.title)
            if (title is CheckedTextView) {
                title.isChecked = items!![position].activated
            }
            // Hide the divider between two consecutive regular items
            result.findViewById<View>(R.id.divider)?.visibility =
                    if (position < count - 1 && items!![position + 1].type == ITEM_TYPE_DEFAULT) View.INVISIBLE else View.VISIBLE
        }

        return result

    }
}
