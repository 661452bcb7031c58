package filters

/** One filter of the publications catalogue: its label and the values the reader can pick from. */
data class CategoryFilter(
    val title: String,
    val values: List<String> = emptyList()
)
