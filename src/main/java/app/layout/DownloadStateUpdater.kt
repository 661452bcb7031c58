/*
 * Callback that pushes each received state into a NewspaperDownloadProgress.
 */
package app.layout

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress

class DownloadStateUpdater(
    private val progress: NewspaperDownloadProgress
) : (NewspaperDownloadProgress.State) -> Unit {
    override fun invoke(state: NewspaperDownloadProgress.State) {
        // Passes -1 as the second argument with every state.
        progress.setState(state, -1)
    }
}
