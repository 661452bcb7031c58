/*
 * Runnable whose action depends on kind: 0 calls updateFog on a RadioPagePreview target, and any
 * other value refreshes through a TextViewDialog.JsBridge target's outer viewListener.
 */
package melviria

import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import app.textview.TextViewDialog

internal class RadioPagePreviewTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                (this.target as RadioPagePreview).updateFog()
                return
            }
            else -> {
                (this.target as TextViewDialog.JsBridge).outer.viewListener.onRefresh()
                return
            }
        }
    }
}
