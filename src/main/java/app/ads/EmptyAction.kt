package app.ads

/**
 * Shared no-argument callback for places where no action is wanted.
 */
object EmptyAction: () -> Unit {
    override fun invoke() {
        //do nothing
    }

}
