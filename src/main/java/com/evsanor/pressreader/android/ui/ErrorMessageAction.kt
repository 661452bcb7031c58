/*
 * Reports a thrown error to the issue view model. It logs the throwable, hides progress, then
 * shows its message, or an empty message when the throwable has none.
 */
package com.evsanor.pressreader.android.ui

import com.evsanor.pressreader.android.ui.IssueEvent.HideProgress
import com.evsanor.pressreader.android.ui.IssueEvent.ShowMessage
import logging.Logger

class ErrorMessageAction(val viewModel: IssueViewModel): (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.d(t)
        viewModel.send(HideProgress)
        viewModel.send(ShowMessage(t.message ?: ""))
    }
}
