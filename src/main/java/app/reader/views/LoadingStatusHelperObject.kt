package app.reader.views

import app.core.Result
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Shows a result's state in a loading status view: the loading text while loading, the error's
 * message when it failed, nothing once there is data.
 */
object LoadingStatusHelper {

    @JvmStatic
    fun <T> showLoadingStatus(result: Result<T>, loadingStatus: LoadingStatusView?, loadingMessage: String?) =
        result.showLoadingStatus(loadingStatus, loadingMessage)

    /** As [showLoadingStatus], and shows [emptyMessage] when the result holds an empty collection. */
    @JvmStatic
    fun showLoadingStatusWithEmpty(
        result: Result<*>,
        loadingStatus: LoadingStatusView?,
        loadingMessage: String?,
        emptyMessage: String?,
    ) {
        if (loadingStatus == null) return
        val items = result.data
        if (result is Result.Success && items is Collection<*> && items.isEmpty() && emptyMessage != null) {
            loadingStatus.showMessage(emptyMessage, false)
        } else {
            result.showLoadingStatus(loadingStatus, loadingMessage)
        }
    }
}

fun <T> showLoadingStatus(result: Result<T>, loadingStatus: LoadingStatusView?, loadingMessage: String?) =
    result.showLoadingStatus(loadingStatus, loadingMessage)
