/*
 * Handles the main-title-only choice. It dismisses the prompt and starts the download with false
 * as the flag. OpenIssueNowAction opens the issue once the download reports a clean finish.
 */
package app.autodownload

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import theme.DialogThemeContext

class DownloadMainOnlyClickListener(
    private val owner: AutoDownloadHandler,
    private val wrappedContext: DialogThemeContext,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.startDownload(wrappedContext, service, false, AutoDownloadHandler.OpenIssueNowAction(owner, context, autoDownload))
    }
}
