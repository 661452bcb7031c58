/*
 * Stores the subscription flag on the view model, refreshes its state, and then runs the optional
 * completion callback, in that order.
 */
package app.order

import com.evsanor.pressreader.android.ui.IssueViewModel

internal class BooleanUpdateCallback(
        private val screen: IssueViewModel, private val onComplete: Runnable?) : Function1<Boolean, Unit> {

    override operator fun invoke(b: Boolean) {
        screen.subscriptionActive = b
        screen.updateState()
        onComplete?.run()
    }
}
