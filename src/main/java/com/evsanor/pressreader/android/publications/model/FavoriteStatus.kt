package com.evsanor.pressreader.android.publications.model

/**
 * Whether a publication is among the user's favorites, with its title for messages; [changedByUser]
 * is true when the status comes from the user's own toggle rather than a refresh. [currentLibrary]
 * is the publication's record the status was read from, null when there is none.
 */
data class FavoriteStatus(
    val isFavorite: Boolean,
    val title: String,
    val changedByUser: Boolean,
    val currentLibrary: com.evsanor.pressreader.android.core.catalog.Issue? = null,
) {
    /** The user follows the publication. */
    val isFollowed: Boolean
        get() = isFavorite
}
