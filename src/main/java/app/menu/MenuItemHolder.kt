/*
 * Looks up a menu row's icon, title and count views once for reuse, and on creation hides the
 * count and the right-hand image container; the title view must exist, the others may be absent.
 */
package app.menu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.guardian.editions.R

class MenuItemHolder(view : View) {
    val iconView: ImageView? = view.findViewById(R.id.image)
    val titleView: TextView
    val countView: TextView?

    init {
        val imageRightView = view.findViewById<ImageView>(R.id.imageRight)
        val imageRightParent = view.findViewById<View>(R.id.imageRightParent)
        titleView = view.findViewById(R.id.title)
        countView = view.findViewById(R.id.count)
        countView?.let { it.visibility = View.GONE }
        imageRightParent?.let { it.visibility = View.GONE }
    }
}
