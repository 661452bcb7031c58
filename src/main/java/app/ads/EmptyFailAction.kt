package app.ads

/**
 * Shared failure callback; a failed ad triggers nothing.
 */
object EmptyFailAction: () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
