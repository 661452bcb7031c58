package app.events

import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Event that raised when user change the favorite status of the publication.
 *
 */
data class PublicationFavoriteChanged(val newspaper: Issue)
