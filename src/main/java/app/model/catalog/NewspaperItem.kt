/*
 * Presents a catalog Issue, imported here as Newspaper, as a CatalogItem. The values are read from
 * the issue once, when the item is built; only hasSupplements asks the issue on every call.
 */
package app.model.catalog

import app.core.CatalogItem
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import java.util.Date

class NewspaperItem(
    private val newspaper: Newspaper
) : CatalogItem {
    /**
     * A null service name becomes an empty string.
     */
    override val serviceName: String = newspaper.serviceName ?: ""
    override val cid: String = newspaper.cid
    /**
     * The subtitle, when not null, is shown as the title.
     */
    override val title: String = newspaper.subtitle ?: newspaper.title
    override val schedule: String = newspaper.schedule
    override val issueVersion: Int = newspaper.issueVersion
    private val position = newspaper.position
    private val revision = newspaper.revision
    override val issueDate: Date = newspaper.issueDate
    /**
     * The item is never sponsored and never has a preview URL.
     */
    override val isSponsored: Boolean = false
    override val previewUrl: String? = null
    override val enableSmart: Boolean = newspaper.smartEnabled
    override val isRadioSupported: Boolean = newspaper.isRadioSupported
    override val isFree: Boolean = newspaper.free
    override val expungeVersion: String = newspaper.expungeVersion
    override fun hasSupplements(): Boolean = newspaper.hasSupplements()

}
