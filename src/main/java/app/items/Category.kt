package app.items

/** A publication category as a tile shows it: its id, name and icon image address. */
data class Category(
    val id: String?,
    val name: String,
    val iconUrl: String?,
)
