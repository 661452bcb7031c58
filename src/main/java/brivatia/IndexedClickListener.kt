package brivatia

import android.view.View
import com.evsanor.pressreader.android.pageslider.PageSliderView

/**
 * Click on one of a page slider's section buttons: index 1 scrolls the sections back by a page,
 * index 2 forward.
 */
class IndexedClickListener(
    @JvmField val index: Int,
    @JvmField val slider: PageSliderView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            1 -> slider.scrollSectionByPage(true)
            2 -> slider.scrollSectionByPage(false)
        }
    }
}
