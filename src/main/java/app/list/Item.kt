package app.list

/**
 * A row of a list adapter: its text, a stable id and the kind of view that shows it.
 */
interface Item : fo.Item {
    fun getLabel(): String?

    override fun getItemId(): Long

    override fun getType(): Int
}
