package app.di5

import android.view.View
import com.evsanor.pressreader.android.pageslider.PageSliderView

/**
 * Clicks on the page slider's own buttons; kind 2 is the back button, which closes the slider.
 */
class ViewClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as PageSliderView).setPageSliderVisible(false)
        }
    }
}
