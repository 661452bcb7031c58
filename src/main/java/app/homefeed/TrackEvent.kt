/*
 * Models an analytics tracking request as Idle or an event carrying the card, action and context
 * to report.
 */
package app.homefeed

import app.analytics.AnalyticsEventListener
import base.BaseTrackEvent

sealed interface TrackEvent : BaseTrackEvent {
  object Idle : TrackEvent

  class OnTrackAnalyticsEvent(
    val card: AnalyticsEventListener.Card,
    val action: AnalyticsEventListener.Action,
    val context: AnalyticsEventListener.EventContext
  ) : TrackEvent {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnTrackAnalyticsEvent) return false
      // Fields are compared by reference rather than by equals, while the hash uses their
      // hashCode; identical references always hash alike, so equal events share a hash.
      if (card !== other.card) return false
      if (action !== other.action) return false
      if (context !== other.context) return false
      return true
    }

    override fun hashCode(): Int {
      var result = card.hashCode()
      result = 31 * result + action.hashCode()
      result = 31 * result + context.hashCode()
      return result
    }

    override fun toString(): String {
      return "OnTrackAnalyticsEvent(card=$card, action=$action, context=$context)"
    }
  }
}
