package app.catalog3

import android.content.ContentValues
import app.core.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.Issue
import uq.XmlDocument
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

/**
 * Reads the get-titles answer of a region and stores it as the service's catalog. The answer holds
 * `<countries>` (`<country iso-code name>`), `<categories>` (nested `<category name>`),
 * `<bundles>` (`<bundle id>`), `<groups>` (`<group id>`) and `<titles>`, one `<title cid title
 * parent type country language category featured order date followed>` each (parent: the cid of the title it is a
 * supplement or edition of; followed: the day the user followed it), with `<country iso-code>`
 * and `<bundle id>` children for the other countries and bundles it belongs to; dates are
 * yyyyMMdd. The maps and lists passed in are filled as the answer is read; the service's old rows
 * are replaced in one transaction. Gives the titles read.
 */
class CatalogXmlParser(
    val region: RegionHotspot,
    val countries: HashMap<String, Any>,
    val categories: HashMap<String, Any>,
    val bundles: ArrayList<Any>,
    val groups: HashMap<String, Any>,
    val newspaperCountries: HashMap<String, Any>,
    val newspapers: LinkedList<Any>
) : mt.i_2<Any, jt.s_2<List<Issue>>> {

    override fun apply(t: Any): jt.s_2<List<Issue>> {
        val root = t as XmlDocument
        val serviceId = region.service.id
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)

        root.getElement("countries")?.children?.forEach {
            val iso = it.getAttribute("iso-code")
            if (iso.isNotEmpty()) countries[iso] = it.getAttribute("name")
        }
        root.getElement("categories")?.let {
            @Suppress("UNCHECKED_CAST")
            parseCategories(categories as HashMap<String, Category>, it, null, serviceId)
        }
        root.getElement("bundles")?.children?.forEach {
            val id = it.getAttribute("id")
            if (id.isNotEmpty()) bundles.add(id)
        }
        root.getElement("groups")?.children?.forEach {
            val id = it.getAttribute("id")
            if (id.isNotEmpty()) groups[id] = it
        }

        val issues = ArrayList<Issue>()
        val bundlesByCid = HashMap<String, List<String>>()
        root.getElement("titles")?.children?.forEach { node ->
            val cid = node.getAttribute("cid").lowercase(Locale.US)
            if (cid.isEmpty()) return@forEach
            val issue = Issue()
            issue.cid = cid
            issue.timestamp = serviceId
            issue.type = Issue.PublicationType.parse(node.getAttribute("type"))
            issue.title = node.getAttribute("title")
            issue.parentCid = node.getAttribute("parent").lowercase(Locale.US).ifEmpty { null }
            issue.issueDate = parseDate(format, node.getAttribute("date"))
            issue.sequence = node.getAttribute("order").toIntOrNull() ?: 0
            issue.favorite = node.getAttribute("featured") == "1"
            issue.language = node.getAttribute("language").lowercase(Locale.US).ifEmpty { null }
            issue.categoryName = node.getAttribute("category").ifEmpty { null }
            val isoCodes = ArrayList<String>()
            node.getAttribute("country").takeIf { it.isNotEmpty() }?.let { isoCodes.add(it) }
            val titleBundles = ArrayList<String>()
            for (child in node.children) {
                when (child.element.tagName) {
                    "country" -> child.getAttribute("iso-code").takeIf { it.isNotEmpty() && it !in isoCodes }?.let { isoCodes.add(it) }
                    "bundle" -> child.getAttribute("id").takeIf { it.isNotEmpty() }?.let { titleBundles.add(it) }
                }
            }
            newspaperCountries[cid] = isoCodes
            bundlesByCid[cid] = titleBundles
            newspapers.add(issue)
            issues.add(issue)
        }

        store(serviceId, issues, bundlesByCid, node = root, activatedFormat = format)
        return jt.s_2.i(issues as List<Issue>)
    }

    private fun parseCategories(items: HashMap<String, Category>, element: XmlDocument, parent: Category?, serviceId: Long) {
        for (node in element.children) {
            val name = node.getAttribute("name")
            if (name.isEmpty()) continue
            val category = items[name] ?: Category.CategoryFactory.create(serviceId, node).also { items[name] = it }
            category.parent = parent
            category.depth = if (parent == null) 0 else parent.depth + 1
            parseCategories(items, node, category, serviceId)
        }
    }

    private fun parseDate(format: SimpleDateFormat, value: String): Date? {
        if (value.isEmpty()) return null
        return try {
            format.parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    private fun store(serviceId: Long, issues: List<Issue>, bundlesByCid: Map<String, List<String>>, node: XmlDocument, activatedFormat: SimpleDateFormat) {
        val db = ServiceLocator.getInstance().databaseHelper.getDatabase() ?: return
        val id = serviceId.toString()
        db.beginTransaction()
        try {
            db.delete("newspapers", "service_id=?", arrayOf(id))
            db.delete("newspapers_to_countries", "newspaper_service_id=?", arrayOf(id))
            db.delete("newspapers_to_bundles", "service_id=?", arrayOf(id))
            db.delete("countries", "service_id=?", arrayOf(id))
            val values = ContentValues()
            for ((iso, name) in countries) {
                values.clear()
                values.put("service_id", serviceId)
                values.put("iso_code", iso)
                values.put("name", name as? String)
                db.insert("countries", null, values)
            }
            val titles = node.getElement("titles")?.children.orEmpty().associateBy { it.getAttribute("cid").lowercase(Locale.US) }
            for (issue in issues) {
                @Suppress("UNCHECKED_CAST")
                val isoCodes = newspaperCountries[issue.cid] as? List<String> ?: emptyList()
                values.clear()
                values.put("service_id", serviceId)
                values.put("cid", issue.cid)
                values.put("title", issue.title)
                values.put("parent_cid", issue.parentCid)
                values.put("type", issue.type.ordinal)
                values.put("country_iso_code", isoCodes.firstOrNull())
                values.put("title_is_featured", if (issue.favorite) 1 else 0)
                values.put("featured_order_num", issue.sequence ?: 0)
                values.put("language_iso", issue.language)
                values.put("category", issue.categoryName)
                issue.issueDate?.let { values.put("date_latest", it.time) }
                parseDate(activatedFormat, titles[issue.cid]?.getAttribute("followed") ?: "")?.let { values.put("date_followed", it.time) }
                db.insert("newspapers", null, values)
                for (iso in isoCodes) {
                    values.clear()
                    values.put("newspaper_service_id", serviceId)
                    values.put("cid", issue.cid)
                    values.put("iso_code", iso)
                    db.insert("newspapers_to_countries", null, values)
                }
                for (bundleId in bundlesByCid[issue.cid].orEmpty()) {
                    values.clear()
                    values.put("service_id", serviceId)
                    values.put("cid", issue.cid)
                    values.put("bundle_id", bundleId)
                    db.insert("newspapers_to_bundles", null, values)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        ServiceLocator.getInstance().databaseHelper.onDataChanged()
    }
}
