package com.evsanor.pressreader.android.publications.model

import app.catalog.search.PublicationRepository

/** A publications search request: the text typed and the order results come in. */
data class PublicationsSearchQuery(
    val text: String,
    val sorting: PublicationRepository.SortOrder = PublicationRepository.SortOrder.Relevance,
)
