/*
 * Reports a download's outcome to IssueViewModel: both outcomes clear the saving flag; success
 * also stores the negation of the constructor's keepOffline in the order state, emits that value,
 * then emits the base URL.
 */
package app.mylibrary

import app.ixnotor.IxnoTorManager

internal class DownloadCallback(private val viewModel: IssueViewModel, private val keepOffline: Boolean) : IxnoTorManager.IxnoTorCallback {
    override fun onSuccess(baseUrl: String?) {
        viewModel.setSavingFlag(false)
        viewModel.result.keepOffline = !keepOffline
        viewModel.isDownloadingSubject.onNext(viewModel.result.keepOffline)

        viewModel.baseUrlSubject.onNext(baseUrl ?: "")
    }

    override fun onFailure() {
        viewModel.setSavingFlag(false)
    }
}
