package actions

/**
 * The actions the app registers at start, in the order they are listed (none for null); each
 * entry is asked once to create its action.
 */
open class ActionWindow(actions: List<Entry>?) {
    val actions: List<Entry> = actions.orEmpty()

    /** Makes one action to register. */
    fun interface Entry {
        fun create(): Any
    }
}
