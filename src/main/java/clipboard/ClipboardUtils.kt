package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/** Copies text to the system clipboard. */
object ClipboardUtils {

    /** Puts [text] on the clipboard under [label] and, when given, shows [confirmation]. */
    @JvmStatic
    fun copy(context: Context, label: String, text: CharSequence?, confirmation: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
        if (!confirmation.isNullOrEmpty()) {
            Toast.makeText(context, confirmation, Toast.LENGTH_SHORT).show()
        }
    }
}
