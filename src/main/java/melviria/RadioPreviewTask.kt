/*
 * Runnable whose action depends on kind: 0 calls updateFog on a HomeFeedRadioPagePreview target,
 * and any other value dismisses a TextViewDialog target.
 */
package melviria

import android.view.KeyEvent
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import app.textview.TextViewDialog

/**
 * Android views and dialogs both implement KeyEvent.Callback, and a target that doesn't match its
 * kind throws ClassCastException in run.
 */
internal class RadioPreviewTask(private val target: KeyEvent.Callback, private val kind: Int) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                (this.target as HomeFeedRadioPagePreview).updateFog()
                return
            }
            else -> {
                (this.target as TextViewDialog).dismiss()
                return
            }
        }
    }
}
