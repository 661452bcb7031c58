package events

import radio.model.PlaybackSource
import radio.transition.Transition

/**
 * Posted by the radio playlist when the article being read changes: the new item and how the
 * preview moves to it.
 */
class ArticleEvent(val article: PlaybackSource, val direction: Transition) {
    /** The new item, under the name the view state uses. */
    val source: PlaybackSource get() = article
}
