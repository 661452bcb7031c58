/*
 * Handles values by kind, with each kind casting target and value to different types. Kind 0
 * refreshes a HomeFragment on a session change, and kind 1 calls target as a function. Kind 2
 * switches an ArticleDetailsView to the event's service and rebuilds its content. Any other kind
 * logs a Throwable and dismisses a comments view's progress. A wrong target or value type throws
 * ClassCastException.
 */
package app.callbacks3

import app.events.ServiceChangedEvent
import app.events.SessionChangedEvent
import app.home.HomeFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import functional.e_2
import xz.Logger

class ResultConsumer(val kind: Int, val target: Any) : e_2<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val hf = target as HomeFragment
                val event = value as SessionChangedEvent

                hf.refresh(false)
            }

            1 -> (target as (Any) -> Any?).invoke(value)

            2 -> {
                val adv = target as ArticleDetailsView
                val event = value as ServiceChangedEvent
                adv.currentService = event.service
                adv.updateContent(adv.article.content)
                // Layout and views are refreshed only when the view still has content after
                // updateContent.
                if (adv.hasContent()) {
                    adv.refreshLayout()
                    adv.refreshViews()
                }
            }

            else -> {
                val bctv = target as BaseCommentsThreadView
                val e = value as Throwable
                Logger.error(e)
                bctv.dismissProgress()
            }
        }
    }
}
