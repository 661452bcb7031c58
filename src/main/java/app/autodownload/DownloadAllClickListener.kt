package app.autodownload

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import theme.DialogThemeContext

class DownloadAllClickListener(
    private val owner: AutoDownloadHandler,
    private val wrappedContext: DialogThemeContext,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Passes true as the flag to startDownload, while the other two download choices pass
        // false. That flag reaches startIxnoTor and is reused on retry. The autoDownload
        // field only affects how the issue is opened afterwards.
        owner.startDownload(wrappedContext, service, true, AutoDownloadHandler.OpenIssueAction(owner, context, autoDownload))
    }
}
