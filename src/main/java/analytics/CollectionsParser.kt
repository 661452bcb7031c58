package analytics

import com.evsanor.pressreader.android.pageslider.PageSliderView

/**
 * Posted to the page slider after its strip was scrolled. Kind 0 hands control back to the page
 * strip; any other kind lines the section list up with the strip's new scroll.
 */
class CollectionsParser(private val kind: Int, private val view: PageSliderView) : Runnable {

    override fun run() {
        when (kind) {
            0 -> view.showPages()
            else -> view.syncPageScroll()
        }
    }
}
