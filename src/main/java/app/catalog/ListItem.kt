package app.catalog

/** An item of a catalogue list, told apart from the others by its id. */
interface ListItem {
    fun getItemId(): Long
}
