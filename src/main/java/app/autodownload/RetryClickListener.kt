/*
 * Handles Retry on the download error dialog. It dismisses the dialog and calls startDownload
 * again with the same context, service, flag and completion, which creates a new result listener.
 */
package app.autodownload

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service

class RetryClickListener(
    private val context: Context,
    private val service: Service,
    private val owner: AutoDownloadHandler,
    private val completion: () -> Unit,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.startDownload(context, service, autoDownload, completion)
    }
}
