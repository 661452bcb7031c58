/*
 * Chooses where the catalog list comes from based on a Boolean. When it is true, the prepared
 * items list goes straight to jt.s_2.i. When it is false, the subscription status for service is
 * loaded and mapped through the user-collections result mappers, and the result reaches
 * DefaultCatalogLoader through SingleFunctionAdapter.
 */
package app.search

import app.catalog.loaders.SubscriptionStatusApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue

internal class CatalogEmptyCheck(
    val items: ArrayList<Issue>,
    val service: Service,
    val repository: ServiceCatalogLoader
) : Function1<Boolean, io.reactivex.SingleSource<out List<Issue>>> {

    override fun invoke(isCatalogEmpty: Boolean): io.reactivex.SingleSource<out List<Issue>> {
        return if (isCatalogEmpty) {
            jt.s_2.i(items)
        } else {
            wt.m_2(
                wt.m_2(
                    SubscriptionStatusApi.load(service),
                    CollectionsResultMapper(UserCollectionsResultMapper(service))
                ).l().p(fu.a_2.c),
                SingleFunctionAdapter(0, DefaultCatalogLoader(service, repository))
            )
        }
    }
}
