package actions

/**
 * Completion callback for places where nothing follows a successful run.
 */
class EmptyAction : mt.a_2 {
    override fun run() {
        // Nothing to do on completion.
    }
}
