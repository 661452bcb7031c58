/*
 * Maps an issue's access status to a jt.s_2 value. When the status lists product ids, the products
 * are loaded from the billing service, mapped with IapProductMapper, and then passed to
 * IapVerificationFilter, chained through wt.r_2.
 */
package app.order

import app.access.IssueAccessStatus
import app.billing.IapProductMapper
import app.functions.FunctionAdapter
import app.social.ItemsJsonMapper
import com.evsanor.pressreader.android.ui.IssueViewModel

internal class AccessStatusProductLoader(private val ui: IssueViewModel) : Function1<IssueAccessStatus, jt.s_2<*>> {
    override operator fun invoke(issueAccessStatus: IssueAccessStatus): jt.s_2<*> {
        if (issueAccessStatus.productIds.isNotEmpty()) {
            return wt.r_2(
                    wt.r_2(ui.billingService.loadProducts(issueAccessStatus.productIds),
                            ItemsJsonMapper(2, IapProductMapper)),
                    FunctionAdapter(1, IapVerificationFilter(issueAccessStatus)))
        } else {
            // An empty id list skips the billing call, and the status itself is handed on.
            return jt.s_2.i(issueAccessStatus)
        }
    }
}
