/*
 * Handles the single download choice shown when the item has no supplements. It dismisses the
 * prompt and starts the download with false. OpenIssueLaterAction opens the issue after the
 * download finishes.
 */
package app.autodownload

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import theme.DialogThemeContext

class DownloadSingleClickListener(
    private val owner: AutoDownloadHandler,
    private val wrappedContext: DialogThemeContext,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.startDownload(wrappedContext, service, false, AutoDownloadHandler.OpenIssueLaterAction(owner, context, autoDownload))
    }
}
