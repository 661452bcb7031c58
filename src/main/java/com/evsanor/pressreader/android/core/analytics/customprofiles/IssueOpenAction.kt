/*
 * Records an issue.open event, filled from the issue, on the tracker passed in.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import model.Issue

internal class IssueOpenAction(
    private val issue: Issue
) : (ProfileTracker) -> Unit {
    override fun invoke(p1: ProfileTracker) {
        p1.track("issue.open", issue)
    }
}
