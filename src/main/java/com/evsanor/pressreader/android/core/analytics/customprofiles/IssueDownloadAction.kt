/*
 * Records an issue.download event, filled from the issue, on each ProfileTracker it is invoked
 * with.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import model.Issue

internal class IssueDownloadAction(
    private val issue: Issue
) : (ProfileTracker) -> Unit {
    override fun invoke(it: ProfileTracker) {
        it.track("issue.download", issue)
    }
}
