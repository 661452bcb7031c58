/*
 * Turns each bundle start element of a SAX-parsed response into a Bundle tagged with the service's
 * id. It publishes that Bundle through the shared ObjectRef so that listeners for nested elements,
 * such as BundleInfoParser, attach their data to it. Every bundle takes the next value of the
 * shared LongRef counter as its bundleId. Only bundles whose status parses to 1 go into the output
 * list, but the others still become current.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import app.logging.Logger
import dates.DateFormats
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.text.ParseException
import java.util.Date
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

internal class BundleListParser(private val bundleRef: Ref.ObjectRef<Bundle?>, private val service: Service, private val order: Ref.LongRef, private val bundles: MutableList<Bundle>) : StartElementListener {

    override fun start(attributes: Attributes?) {
        if (attributes != null) {
            val serviceId = service.serviceId
            val bundle = Bundle()
            bundle.serviceId = serviceId
            bundle.productId = attributes.getValue("product-id")
            bundle.groupId = attributes.getValue("app-product-id")
            bundle.name = attributes.getValue("product-name")
            try {
                // A missing or unknown product type is logged and mapped to Undefined.
                bundle.prepaidMode = Bundle.PrepaidMode.valueOf(attributes.getValue("product-type"))
            } catch (e: Exception) {
                Logger.instance.d(e)
                bundle.prepaidMode = Bundle.PrepaidMode.Undefined
            }

            try {
                // content-type must be a decimal number equal to one enum value. A non-number
                // throws NumberFormatException, and no match makes first throw
                // NoSuchElementException; both end in Undefined.
                val typeVal = attributes.getValue("content-type").toInt()
                bundle.type = Bundle.BundleType.values().first { it.value == typeVal }
            } catch (e: Exception) {
                bundle.type = Bundle.BundleType.Undefined
            }

            // maxOffset and period are plain concatenations of amount and unit, so for example "7"
            // and "d" give "7d".
            bundle.maxOffset = attributes.getValue("issue-date-from") + attributes.getValue("issue-date-from-type")
            bundle.period = attributes.getValue("issue-date-to") + attributes.getValue("issue-date-to-type")
            // This toInt sits outside any try, so a missing or non-numeric issue-date-to throws
            // out of start.
            bundle.count = attributes.getValue("issue-date-to").toInt()
            bundle.countUnit = attributes.getValue("issue-date-to-type")
            bundle.isActive = DateFormats.parseFlag(attributes.getValue("is-flexible"))
            bundle.isPurchased = DateFormats.parseFlag(attributes.getValue("is-renewable"))
            bundle.isExpired = DateFormats.parseFlag(attributes.getValue("is-renewable-in-appstore"))
            bundle.isFree = DateFormats.parseFlag(attributes.getValue("is-subscription"))
            val datestr = attributes.getValue("bundle-start-date")
            // A date that fails to parse becomes the current time.
            val expiryDate: Date = try {
                DateFormats.dateFormat.parse(datestr)
            } catch (ex: ParseException) {
                Date()
            }

            bundle.expiryDate = expiryDate
            bundle.sortOrder = DateFormats.parseIntOrDefault(10, 0, attributes.getValue("issues-limit"))
            bundle.title = attributes.getValue("prepaid-issues-expired-after")
            bundle.description = attributes.getValue("itunes-product-id")
            bundle.currencyCode = attributes.getValue("currency")
            bundle.price = attributes.getValue("bundle-price")
            bundle.version = DateFormats.parseIntOrDefault(10, 0, attributes.getValue("status"))
            bundle.isAllIncluded = DateFormats.parseFlag(attributes.getValue("is-unlimited"))
            // The post-increment gives the bundle the counter's current value and then advances
            // it, so ids follow element order across the whole parse.
            bundle.bundleId = order.element++
            if (bundle.version == 1) {
                bundles.add(bundle)
            }
            // The ref is set even for bundles left out of the list, so nested elements of a
            // skipped bundle still attach to it.
            bundleRef.element = bundle
        }
    }
}
