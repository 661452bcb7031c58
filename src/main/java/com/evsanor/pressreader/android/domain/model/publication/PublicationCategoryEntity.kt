package com.evsanor.pressreader.android.domain.model.publication

/** A catalogue section as shown: its title (null when it has none) and its kind. */
data class PublicationCategoryEntity(
    val title: String?,
    val type: PublicationCategoryType
)
