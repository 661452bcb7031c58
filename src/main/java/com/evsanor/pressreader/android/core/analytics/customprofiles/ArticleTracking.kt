/*
 * Sends article and page events to each ProfileTracker that applies to an article or an issue.
 * profilesForArticle picks the trackers from the article's categories, or from its dateInfo issue
 * through profilesForIssue, and otherwise falls back to vt.i_2.b. Each track method hands that
 * result to d together with two consumers. The first casts each item to ProfileTracker and calls
 * track with an event name. The second passes a Throwable to xz.a_2.a.d. One
 * ProfileTrackerRepository built from the Context backs both lookups.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.annotation.SuppressLint
import android.content.Context
import consumers.FunctionConsumer
import app.article.Article
import model.Issue

/**
 * CheckResult is suppressed because the value returned by each d call is dropped.
 */
@SuppressLint("CheckResult")
class ArticleTracking(context: Context) {

    private val tracker = ProfileTrackerRepository(context)

    fun trackArticleDetailed(article: Article) {
        // The {articleId} placeholder is filled with article.title, and a non-null dateInfo also
        // supplies {cid} and {date} in ProfileTracker.track.
        profilesForArticle(article).d(
            qt.k_2(
                LoggedConsumer(0) {
                    (it as ProfileTracker).track("article.detailed", article.dateInfo, "{articleId}"
                            to article.title)
                },
                DispatchConsumer(0, fun(e: Any?) {
                    xz.a_2.a.d(e as Throwable)
                }),
                ot.a_2.c
            )
        )
    }

    fun trackArticlePreview(article: Article) {
        profilesForArticle(article).d(
            qt.k_2(
                FunctionConsumer(1, fun(p: Any?) {
                    (p as ProfileTracker).track("article.preview", article.dateInfo, "{articleId}"
                            to article.title)
                }),
                ChoiceConsumer(0, fun(it: Any?) {
                    xz.a_2.a.d(it as Throwable)
                }),
                ot.a_2.c
            )
        )
    }

    fun profilesForArticle(a: Article): jt.m_2<ProfileTracker> {
        val d = a.dateInfo
        // Categories take priority over the issue, so an article with non-null categories never
        // reaches profilesForIssue, even when its dateInfo has an issue.
        return when {
            a.categories != null -> {
                jt.m_2.i(a.categories).h(ProfileTrackerFunction(0, tracker))
            }
            d?.issue != null -> {
                profilesForIssue(d)
            }
            else -> @Suppress("UNCHECKED_CAST") (vt.i_2.b as jt.m_2<ProfileTracker>)
        }
    }

    fun profilesForIssue(i: Issue): jt.m_2<ProfileTracker> {
        return tracker.loadProfiles(i).q().h(ProfileListFunction(0)).h(@Suppress("UNCHECKED_CAST") (ChainedConsumerFunction(0, tracker) as mt.i_2<Any?, io.reactivex.ObservableSource<ProfileTracker>>))
    }

    fun trackPagePreview(pageNumber: Int, issue: Issue) {
        profilesForIssue(issue).d(
            qt.k_2(
                ErrorCallbackConsumer(0, fun(it: Any?) {
                    (it as ProfileTracker).track("pageview.preview", issue, "{page}" to pageNumber.toString())
                }),
                MainCallbackConsumer(0, fun(e: Any?) {
                    xz.a_2.a.d(e as Throwable)
                }),
                ot.a_2.c
            )
        )
    }

}
