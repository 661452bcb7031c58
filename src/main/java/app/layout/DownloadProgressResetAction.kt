/*
 * Boolean callback that resets a NewspaperDownloadProgress on every call and ignores the Boolean
 * argument.
 */
package app.layout

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

class DownloadProgressResetAction(
    private val progress: NewspaperDownloadProgress
) : (Boolean) -> Unit {
    override fun invoke(from: Boolean) {
        progress.reset()
    }
}
