/*
 * A Runnable whose only job is to call finish on the radio fragment it holds.
 */
package radio.ui

class CloseActivityRunnable(
    private val owner: RadioFragment) : Runnable {
    override fun run() {
        owner.finish()
    }
}
