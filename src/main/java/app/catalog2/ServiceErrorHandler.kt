/*
 * Turns a failed status request into a connection error pushed to the service's subject, but only
 * while the tracker still holds that service.
 */
package app.catalog2

import com.evsanor.pressreader.android.core.Service
import errors.toConnectionError
import app.core.ProductCatalog
import app.core.Result

class ServiceErrorHandler(
    val owner: ServiceStateTracker,
    val service: Service,
    val subject: gu.a_2<Result<ProductCatalog>>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val error = value as Throwable?
        if(owner.subjectsByService.containsKey(service)) {
            subject.c(toConnectionError(owner.context, error!!))
        }
    }
}
