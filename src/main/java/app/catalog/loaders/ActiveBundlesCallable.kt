package app.catalog.loaders

import app.subscriptions.SubscriptionRecord
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * The bundles the user holds on the service (XML get-user-bundles-titles): each `<product>` element read
 * by [BundleProductParser], with the `<publication>` elements inside it added by
 * [PublicationParser].
 */
class ActiveBundlesCallable(val service: Service?) : Callable<List<SubscriptionRecord>> {
    override fun call(): List<SubscriptionRecord> {
        val service = checkNotNull(service) { "No service to load the bundles of" }
        val records = ArrayList<SubscriptionRecord>()
        val current = Ref.ObjectRef<SubscriptionRecord?>()
        val request = XmlRequest("get-user-bundles-titles", false)
        val product = request.root.getChild("products").getChild("product")
        product.setStartElementListener(BundleProductParser(records, current))
        product.getChild("publication").setStartElementListener(PublicationParser(current, service))
        request.send(service, null)
        return records
    }
}
