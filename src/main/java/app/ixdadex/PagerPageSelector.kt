/*
 * Moves the binding's view pager to the page given by the second argument. The first argument is
 * ignored.
 */
package app.ixdadex

import androidx.viewpager2.widget.ViewPager2
import app.databinding.IxdaDexBinding
import app.view.ViewPagerHelper

class PagerPageSelector(
    val owner: IxdaDexBinding
) : Function2<Any?, Any?, Any> {
    public override fun invoke(parentPos: Any?, childPos: Any?): Any {
        // The child position must be a Number. Any other type throws ClassCastException.
        val pageNumber: Int = (childPos as Number).toInt()
        val viewPager: ViewPager2 = owner.content.viewPager
        ViewPagerHelper.setCurrentPage(viewPager, null, pageNumber, 7)
        return Unit
    }
}
