/*
 * Gives one e_2 callback two behaviours chosen by kind: kinds 0 and 1 pass the value to a stored
 * function, and any other kind closes a screen.
 */
package app.catalog2

import android.app.Activity
import functional.e_2
import app.analytics3.ScreenTimeoutActivity

class ActivityCloser(
    private val kind: Int,
    private val activity: Any
) : e_2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") Unit.also { (activity as Function1<Any?, Unit>).invoke(value) }
            1 -> @Suppress("UNCHECKED_CAST") Unit.also { (activity as Function1<Any?, Unit>).invoke(value) }
            else -> {
                val screen: Activity = activity as ScreenTimeoutActivity
                // The value is ignored here, and a screen that is already finishing is not
                // finished again.
                if (!screen.isFinishing) {
                    screen.finish()
                }
            }
        }
    }
}
