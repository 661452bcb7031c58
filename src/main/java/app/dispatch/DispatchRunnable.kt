package app.dispatch

import androidx.lifecycle.ViewModel
import app.hub.PublicationsHubViewModel
import functional.ThrowingRunnable

/**
 * [ThrowingRunnable] that refreshes issues on a [PurchaseViewModel] when [kind] is 0,
 * and otherwise builds hub items on a [PublicationsHubViewModel].
 */
class DispatchRunnable(private val target: ViewModel, private val kind: Int) : ThrowingRunnable
{
    // Any kind other than 0 is sent to the hub branch.
    @Throws(Throwable::class)
    override fun run() = when (kind)
    {
        // target must be the type that kind selects, or the cast throws ClassCastException.
        0    -> (target as PurchaseViewModel).refreshIssues()
        else -> (target as PublicationsHubViewModel).buildHubItems()
    }
}
