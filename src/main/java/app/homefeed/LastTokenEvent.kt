/*
 * Models the last-token state as either Idle or a provided token string. OnLastTokenProvided
 * compares, hashes and prints by the token alone, so two events with the same token are equal.
 */
package app.homefeed

import base.BaseTokenEvent

sealed interface LastTokenEvent : BaseTokenEvent {
  object Idle : LastTokenEvent

  class OnLastTokenProvided(
    val lastToken: String
  ) : LastTokenEvent {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnLastTokenProvided) return false

      if (lastToken != other.lastToken) return false

      return true
    }

    override fun hashCode(): Int {
      return lastToken.hashCode()
    }

    override fun toString(): String {
      return "OnLastTokenProvided(lastToken=$lastToken)"
    }
  }
}
