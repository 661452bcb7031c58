/*
 * Records on the view model whether subscribing is possible and the issue's access status, then
 * returns whether access is granted.
 */
package app.order

import app.access.IssueAccessStatus
import com.evsanor.pressreader.android.ui.IssueViewModel

internal class AccessStatusCombiner(private val screen: IssueViewModel) : Function2<IssueAccessStatus, List<*>, Boolean> {

    override operator fun invoke(
            accessStatus: IssueAccessStatus,
            subscriptionList: List<*>): Boolean {
        // Subscribing is possible when the list has any entry, or when the product catalog is
        // ready and its mode equals 1.
        screen.canSubscribe = subscriptionList.isNotEmpty()
                || (screen.state.catalog.productCatalog.isReady && screen.state.catalog.productCatalog.mode == 1)
        screen.accessStatus = accessStatus
        return accessStatus.isAccessGranted
    }

}
