package filters

/** The reader picked [value] of [filter] in the filters panel; a null value clears the filter. */
data class CategoryFilterEvent(
    val filter: CategoryFilter,
    val value: String?
)
