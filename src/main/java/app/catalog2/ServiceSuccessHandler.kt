/*
 * Delivers a loaded product catalog to the service's subject and publishes ServiceSuccessEvent,
 * but only while the tracker still has the service in subjectsByService, and otherwise drops the
 * result.
 */
package app.catalog2

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import events.ServiceSuccessEvent
import app.core.ProductCatalog
import app.core.Result

class ServiceSuccessHandler(
    val owner: ServiceStateTracker,
    val service: Service,
    val subject: gu.a_2<Result<ProductCatalog>>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val productCatalog = value as ProductCatalog?
        if(owner.subjectsByService.containsKey(service)) {
            subject.c(Result.Success(productCatalog!!, false))
            EventBus.instance.publish(ServiceSuccessEvent())
        }
    }
}
