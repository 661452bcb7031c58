/*
 * A Runnable that only calls finish on the radio fragment it was built with.
 */
package radio.ui

class FinishActivityRunnable(
    private val owner: RadioFragment
) : Runnable {

    override fun run() {
        owner.finish()
    }
}
