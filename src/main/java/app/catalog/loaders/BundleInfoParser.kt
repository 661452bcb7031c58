/*
 * Handles the start of one newspaper entry in a SAX-parsed bundle response by building a
 * NewspaperBundleInfo from its attributes. The entry is appended to the newspaper list of the
 * bundle held in the shared ref, which the enclosing bundle element's listener sets, so that
 * element must start first. A null ref or list drops the entry.
 */
package app.catalog.loaders

import android.sax.StartElementListener
import dates.DateFormats
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import java.text.ParseException
import java.util.Date
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

internal class BundleInfoParser(private val bundle: Ref.ObjectRef<Bundle?>) : StartElementListener {

    override fun start(attributes: Attributes) {
        val info = NewspaperBundleInfo()
        info.label = ""
        info.catalogId = attributes.getValue("cid")
        info.price = DateFormats.parsePrice(attributes.getValue("price"))
        info.isRequired = DateFormats.parseFlag(attributes.getValue("apply-to-sections"))
        info.isDefault = DateFormats.parseFlag(attributes.getValue("is-exclude"))
        try {
            // If the issue date cannot be parsed, it falls back to the current time instead of
            // failing the element.
            info.date = DateFormats.dateFormat.parse(attributes.getValue("issue-date"))
        } catch (e: ParseException) {
            info.date = Date()
        }

        info.days = try {
            // valueOf needs the exact enum constant name, and any other text maps to Empty.
            NewspaperBundleInfo.PublishDay.valueOf(attributes.getValue("issue-weekdays"))
        } catch (e: IllegalArgumentException) {
            NewspaperBundleInfo.PublishDay.Empty
        }

        // Entries whose is-exclude flag parses true are not added.
        if (!info.isDefault) {
            bundle.element?.newspapers?.add(info)
        }
    }
}
