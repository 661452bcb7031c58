/*
 * Maps a Result onto a LoadingStatusView and does nothing when the view is null. Present data
 * hides everything, even while loading or after an error. Otherwise loading shows the message, an
 * error shows its message with its retry flag, and anything else hides all. The collection variant
 * first shows emptyMessage, not retryable, for a successful empty collection.
 */
package app.reader.views

import app.core.Result
import app.core.isLoading
import com.evsanor.pressreader.android.view.LoadingStatusView

fun <T> Result<T>.showLoadingStatus(
    loadingStatus: LoadingStatusView?,
    loadingMessage: String?,
) {
    if (loadingStatus == null) return

    when {
        data != null -> loadingStatus.hideAll()
        isLoading -> loadingStatus.showLoading(loadingMessage)
        this is Result.Error -> loadingStatus.showMessage(message, isRetryable)
        else -> loadingStatus.hideAll()
    }
}

fun <T : Collection<*>> Result<T>.showLoadingStatusWithEmpty(
    loadingStatus: LoadingStatusView?,
    loadingMessage: String?,
    emptyMessage: String?,
) {
    if (loadingStatus == null) return

    val items = data
    if (this is Result.Success && items != null && items.isEmpty() && emptyMessage !=
        null) {
        loadingStatus.showMessage(emptyMessage, false)
    } else {
        showLoadingStatus(loadingStatus, loadingMessage)
    }
}
