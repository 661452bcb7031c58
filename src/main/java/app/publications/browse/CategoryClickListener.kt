/*
 * Forwards a category row click, with the adapter's filter, to the adapter's listener; without a
 * listener it does nothing.
 */
package app.publications.browse

import android.view.View
import com.evsanor.pressreader.android.publications.model.HubItem

class CategoryClickListener(
    private val owner: CategoryListAdapter,
    private val category: HubItem.Category
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.listener?.onCategoryClick(category.category, owner.filter)
    }
}
