package app.search

/** Reports a finished piece of work as a success to [completion]. */
internal class CompletionAction(private val completion: (Boolean) -> Unit) : mt.a_2 {
    override fun run() {
        completion(true)
    }
}
