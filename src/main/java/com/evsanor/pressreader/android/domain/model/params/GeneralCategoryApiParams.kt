package com.evsanor.pressreader.android.domain.model.params

/** The catalogue query of a general category: its sort order (e.g. "rank desc") and category id. */
data class GeneralCategoryApiParams(
    val orderBy: String,
    val categoryId: String
)
