package com.evsanor.pressreader.android.publications.model

/** One section of a publications hub: what it lists, in which order, and which cids it may show. */
data class Section(
    val type: Type,
    val sort: Sort = Sort.Rate,
    val cidFilter: CidFilter = CidFilter.All,
    val promoteLocals: Boolean = false,
) {
    enum class Sort { Rate, Date, Title, Order }
}
