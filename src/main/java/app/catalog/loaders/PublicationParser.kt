/*
 * Adds a publication, as an Issue carrying the service's id, title and cid, to the record
 * currently held in the shared ref. BundleProductParser sets that record. Publication elements are
 * dropped when no record is current or its publications list is null.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import app.purchases.SubscriptionRecord
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

internal class PublicationParser(private val current: Ref.ObjectRef<SubscriptionRecord?>, private val service: Service) : StartElementListener {

    override fun start(attributes: Attributes) {
        if (current.element != null && current.element!!.publications != null) {
            val issue = Issue()
            issue.serviceId = service.serviceId
            issue.title = attributes.getValue("publication-name")
            issue.cid = attributes.getValue("publication-cid")
            current.element!!.publications!!.add(issue)
        }
    }
}
