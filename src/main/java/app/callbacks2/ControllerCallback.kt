package app.callbacks2

import app.article.IssuePage
import com.evsanor.pressreader.android.pageslider.PageSliderController
import com.evsanor.pressreader.android.pageslider.PageSliderModel

/**
 * Takes the page groups loaded for a page slider: the controller keeps them, and a slider that
 * shows them is redrawn with the new page ranges.
 */
class ControllerCallback(private val kind: Int, private val controller: PageSliderController) : mt.e_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        val groups = value as? HashMap<Int, List<IssuePage>> ?: return
        controller.pageGroups = groups
        (controller as? PageSliderModel)?.view?.refreshAdapters(false, false)
    }
}
