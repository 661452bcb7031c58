package model

/** What the radio player reads from: a whole issue, the home feed, or a single article. */
enum class PlaybackSource {
    ISSUE,
    HOME_FEED,
    SINGLE_ARTICLE,
}

/** The radio's source type, under the name the player screen's view state uses. */
typealias ContentType = PlaybackSource
