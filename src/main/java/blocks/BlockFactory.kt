package blocks

/**
 * Makes the views of flow blocks; [fallback] handles the blocks of a type it doesn't know.
 */
object BlockFactory {
    @JvmStatic
    var fallback: Any? = null
}
