package com.evsanor.pressreader.android.publications.model

/**
 * Whether a publication is among the user's favorites, with its title for messages; [changedByUser]
 * is true when the status comes from the user's own toggle rather than a refresh.
 */
data class FavoriteStatus(
    val isFavorite: Boolean,
    val title: String,
    val changedByUser: Boolean,
)
