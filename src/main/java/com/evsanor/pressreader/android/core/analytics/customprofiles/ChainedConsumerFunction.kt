/*
 * Serves as both a consumer and a mapping function, with kind choosing what obj holds. As a
 * consumer, kind 0 refreshes a MyLibraryController, and any other kind resets a ViewerViewModel
 * and posts a Loaded state. As a function, kind 0 maps an Actions to a tracker lookup on a
 * ProfileTrackerRepository, and any other kind stores a list as the search suggestions and returns
 * that state.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import content.ContentItem
import app.library2.MyLibraryController
import search.SearchScreen
import services.LibraryEvents
import viewer.ViewerState
import viewer.ViewerViewModel

internal class ChainedConsumerFunction(
    private val kind: Int,
    private val obj: Any
) : mt.i_2<Any?, Any?>, mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val c = obj as MyLibraryController
                val event = t as LibraryEvents.RefreshEvent?
                try {
                    c.refresh()
                } catch (th: Throwable) {
                    // The error is only logged, not passed on
                    xz.a_2.a(th)
                }
            }
            else -> {
                val itemView = obj as ViewerViewModel
                val data = t as ContentItem?
                itemView.reset()
                val helper = itemView.playbackHelper
                val job = itemView.pendingJob
                val articlePlaybackState = itemView.currentArticle
                itemView.postAction(
                        ViewerState.Loaded(data!!, helper, job, articlePlaybackState)
                )
            }
        }
    }

    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> {
                val c = obj as com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTrackerRepository
                val a = t as com.evsanor.pressreader.android.core.analytics.customprofiles.Actions
                c.loadTracker(a.id, a.version, c.cache).q()
            }
            else -> {
                val itemView = obj as SearchScreen.SearchFilter
                val data = t as List<*>?
                val helper = itemView.outer.state
                helper.suggestions.items = data
                helper
            }
        }
    }
}
