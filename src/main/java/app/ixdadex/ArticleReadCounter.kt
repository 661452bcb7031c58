/*
 * Counts one article read per run in shared preferences. It sends the ten-read and thirty-read
 * analytics events at most once each, guarded by stored flags.
 */
package app.ixdadex

import android.content.SharedPreferences
import app.di4.AppComponent

class ArticleReadCounter(
    val owner: IxdaDexPresenter
) : mt.a_2 {
    public override fun run() {
        val pref: SharedPreferences =
            AppComponent.getInstance().getUserSettings().preferences
        val readCount: Int = pref.getInt("article_reads_count", 0) + 1
        pref.edit().putInt("article_reads_count", readCount).apply()
        // At most one milestone fires per run, and thirty is checked first. For example, if the
        // count reaches 30 while the ten-read flag is still unset, only thirty is tracked.
        if (readCount >= 30 && !pref.getBoolean("article_30_reads", false)) {
            owner.analyticsService.trackThirtyArticlesRead()
            pref.edit().putBoolean("article_30_reads", true).apply()
        } else if (readCount >= 10 && !pref.getBoolean("article_10_reads", false)) {
            owner.analyticsService.trackTenArticlesRead()
            pref.edit().putBoolean("article_10_reads", true).apply()
        }

        // The owner is marked as counted only after the preferences have been written.
        owner.readCounted = true
    }
}
