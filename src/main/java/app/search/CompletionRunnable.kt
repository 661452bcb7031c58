package app.search

/**
 * Always reports true to the completion callback and never passes false.
 */
internal class CompletionRunnable(private val completion: (Boolean) -> Unit) : mt.a_2 {
    override fun run() {
        completion(true)
    }
}
