package app.menu

import android.view.View

/**
 * Tells the row's listener which row was tapped.
 */
class MenuItemClickListener(private val item: MenuItem2, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!item.enabled) return
        item.clickListener?.onItemClick(position)
    }
}
