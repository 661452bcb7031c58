/*
 * Handles the button offered on the last allowed prompt. It dismisses the dialog and stores the
 * opt-out flag, which makes bind skip the prompt from then on. It then opens the issue with the
 * caller's plain context.
 */
package app.autodownload

import android.content.Context
import android.content.DialogInterface
import settings.PreferenceUtils
import app.di4.PressReaderApp

class DontShowAgainClickListener(
    private val owner: AutoDownloadHandler,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val prefs = PressReaderApp.getInstance().userSettings.preferences
        PreferenceUtils.putBoolean(prefs, AutoDownloadHandler.PREF_KEY_AUTO_DOWNLOAD_DIALOG_DOSENT_SHOW, true)

        owner.openIssue(context, autoDownload)
    }
}
