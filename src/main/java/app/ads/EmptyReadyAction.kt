/*
 * A shared zero-argument callback whose invoke does nothing.
 */
package app.ads

object EmptyReadyAction: () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
