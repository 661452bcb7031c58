/*
 * Runs when an issue opens. It records the open with the article tracker and asks for the profiles
 * tied to the issue, handing them to an issue-open action and routing errors to the main logger.
 * It then raises a persistent open counter. When the view has no library item, only the tracker
 * call runs: neither the profile request nor the counter happens.
 */
package app.analytics3

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.analytics.customprofiles.AuthKeyConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.IssueOpenAction
import com.evsanor.pressreader.android.core.analytics.customprofiles.SingleCallbackConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.ThrowableReporterAlt
import hooks.ImageLoadHooks
import logging.Logger
import observers.CallbackSubscriber
import java.util.concurrent.Callable

class IssueOpenTask(@JvmField val newspaperView: NewspaperView) : Callable<Any> {

    override fun call(): Any {
        val newspaperView = this.newspaperView
        val articleTracker = newspaperView.articleTracker
        articleTracker.trackIssueOpen(newspaperView, newspaperView.libraryItem)
        // trackIssueOpen has already run, possibly with a null library item; only the steps below
        // need the item.
        val issue = newspaperView.libraryItem?.item ?: return Unit
        val articleTracking = newspaperView.articleTracking
        val profileRequest = articleTracking.profilesForIssue(issue)
        val issueOpenAction = IssueOpenAction(issue)
        val successConsumer = SingleCallbackConsumer(issueOpenAction)
        val errorConsumer = AuthKeyConsumer(0, ThrowableReporterAlt(Logger.main))
        profileRequest.subscribe(CallbackSubscriber(successConsumer, errorConsumer, ImageLoadHooks.emptyAction))

        // Counts issue opens and reports the tenth one only once
        val userSettings = PressReaderApp.getInstance().getUserSettings()
        val sharedPreferences = userSettings.preferences
        // The count lives in shared preferences, so it survives restarts; apply() stores it
        // without waiting for the disk write.
        val count = sharedPreferences.getInt("issue_opens_count", 0) + 1
        sharedPreferences.edit().putInt("issue_opens_count", count).apply()
        // Example: the tenth open stores 10, fires the event and sets the flag, which then blocks
        // every later open. Using >= still fires once if the count is already past 10 while the
        // flag is unset.
        if (count >= 10) {
            val hasIssue = sharedPreferences.getBoolean("issue_10_opens", false)
            if (!hasIssue) {
                articleTracker.trackTenthIssueOpen()
                sharedPreferences.edit().putBoolean("issue_10_opens", true).apply()
            }
        }
        return Unit
    }
}
