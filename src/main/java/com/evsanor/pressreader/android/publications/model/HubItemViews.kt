package com.evsanor.pressreader.android.publications.model

/** The publications of a hub section as rows of one publication each. */
fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView<*>> =
    map { HubItemView.Publication(it) }
