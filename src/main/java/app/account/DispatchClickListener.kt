/*
 * Routes a click by kind. Kind 0 treats target as an AccountFragment and opens settings; any other
 * kind treats target as a PageSliderAdapter2 and passes it the view's SectionViewHolder tag.
 */
package app.account

import android.view.View
import app.pageslider.PageSliderAdapter2
import app.pageslider.SectionViewHolder

class DispatchClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialogRouter =
                    (target as AccountFragment).getDialogRouter()
                // Falls back to the router fragment when no dialog router is available.
                val router = dialogRouter
                    ?: target.getRouterFragment()
                target.getPageController()
                    .showSettings(router, false, false, null)
            }
            else -> {
                (target as PageSliderAdapter2).onSectionClick(v.tag as SectionViewHolder)
            }
        }
    }

}
