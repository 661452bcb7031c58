/*
 * Handles the neutral button before the last allowed prompt. It dismisses the dialog and opens the
 * issue without changing any preference.
 */
package app.autodownload

import android.content.Context
import android.content.DialogInterface

class MaybeLaterClickListener(
    private val owner: AutoDownloadHandler,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.openIssue(context, autoDownload)
    }
}
