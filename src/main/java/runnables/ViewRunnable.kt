package runnables

import com.evsanor.pressreader.android.NewspaperView

/**
 * Refreshes the reader after its issue changed: mode 1 lays the pages out again, any other mode
 * only redraws the controls.
 */
class ViewRunnable(private val mode: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) return
        if (mode == 1) view.updateLayout() else view.updateControls(false)
    }
}
