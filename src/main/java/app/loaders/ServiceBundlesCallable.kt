package app.loaders

import app.catalog.loaders.BundleInfoParser
import app.catalog.loaders.BundleListParser
import app.catalog.loaders.XmlRequest
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * The bundles the service sells (carried by the catalog answer, XML get-titles): each `<bundle>` element read by
 * [BundleListParser], and the `<title>` elements inside it added to that bundle by
 * [BundleInfoParser].
 */
class ServiceBundlesCallable(val service: Service) : Callable<List<Bundle>> {
    override fun call(): List<Bundle> {
        val bundles = ArrayList<Bundle>()
        val current = Ref.ObjectRef<Bundle?>()
        val order = Ref.LongRef()
        val request = XmlRequest("get-titles", false)
        val bundle = request.root.getChild("bundles").getChild("bundle")
        bundle.setStartElementListener(BundleListParser(current, service, order, bundles))
        bundle.getChild("title").setStartElementListener(BundleInfoParser(current))
        request.send(service, null)
        return bundles
    }
}
