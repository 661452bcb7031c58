/*
 * Applies an issue-list load result to the issue view model. A Loading result is ignored, and any
 * other result hides progress first. A null or empty list shows the empty view. A non-empty
 * Success is wrapped as IssueDateInfo entries and stored in the order data, and the order's
 * IxnoTor flags are copied into the store. It ends by clearing loading and calling onIssuesLoaded.
 */
package com.evsanor.pressreader.android.ui

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.ui.IssueEvent.HideProgress
import com.evsanor.pressreader.android.ui.IssueEvent.ShowEmpty
import app.core.Result

class IssuesLoadedHandler(val viewModel: IssueViewModel) : (Result<List<Issue>?>) -> Unit {
    override fun invoke(result: Result<List<Issue>?>) {
        if (result is Result.Loading) return

        viewModel.send(HideProgress)

        val issues = result.data
        if (issues.isNullOrEmpty()) {
            // An empty or null Success or an Error shows the empty view.
            if (result is Result.Error || result is Result.Success) {
                viewModel.onIssuesLoaded()
                viewModel.send(ShowEmpty)
            }

            return
        }

        // A non-empty Error reaches this point and does nothing beyond the HideProgress already
        // sent.
        if (result is Result.Success) {
            val issuesInfo = mutableListOf<IssueDateInfo>()

            for (issue in issues) {
                val info = IssueDateInfo(issue)
                issuesInfo.add(info)
            }

            // An existing selection is kept. With none, the first loaded issue is chosen through
            // setSelectedIssue, so for issues [a, b], a becomes selected.
            if (viewModel.orderData.orderState.selectedIssue == null && issuesInfo.isNotEmpty()) {
                viewModel.setSelectedIssue(issuesInfo[0])
            }

            // Loading is set from the IxnoTor state here, before setLoading(false) below clears
            // it.
            viewModel.setState(viewModel.store.state.value.copy(
                    loading = viewModel.orderData.orderState.ixnoTorState,
                    ixnoTorState = viewModel.orderData.orderState.ixnoTorState,
                    ixnoTorError = viewModel.orderData.orderState.ixnoTorError
            ))
            viewModel.orderData.issues = issuesInfo

            if (viewModel.orderData.orderState.selectedIssue == null)
                viewModel.orderData.orderState.selectedIssue = issuesInfo.first()

            viewModel.setLoading(false)
            viewModel.onIssuesLoaded()
        }
    }
}
