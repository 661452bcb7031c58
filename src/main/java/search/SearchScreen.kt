package search

/** The search screen's state: the suggestions listed under the search box. */
class SearchScreen {

    class Suggestions {
        /** The suggestions shown; null before any were loaded. */
        var items: List<*>? = null
    }

    class State {
        val suggestions = Suggestions()
    }

    val state = State()

    /** Turns what the user typed into suggestions for the screen it belongs to. */
    class SearchFilter(@JvmField val outer: SearchScreen)
}
