package com.evsanor.pressreader.android.domain.model.publication

import com.evsanor.pressreader.android.domain.model.params.GeneralCategoryApiParams

/** The kind of a section of the publications catalogue. */
sealed class PublicationCategoryType {
    /** A catalogue category with its id and the query that lists its publications. */
    data class GeneralCategory(
        val id: Long,
        val apiParams: GeneralCategoryApiParams
    ) : PublicationCategoryType()

    /** The row of category buttons, which loads no publications of its own. */
    object CategoryButtons : PublicationCategoryType()
}
