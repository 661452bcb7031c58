package app.catalog.loaders

/** Search terms, as the server lists them in a JSON array of strings. */
class Terms {
    /** One term: its text. */
    class Term(@JvmField val text: String) {
        override fun toString(): String = text
    }
}
