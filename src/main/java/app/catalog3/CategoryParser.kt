/*
 * Fills caller-owned maps and lists from one service's titles view, so several calls can extend
 * the same collections. parse reads categories before titles so that title-to-category links find
 * the nodes just read.
 */
package app.catalog3

import qq.DateFormats
import uq.XmlDocument
import java.util.HashMap
import java.util.LinkedList

/**
 * Reads the titles view of a service: the category tree into [sections] (by name, under [parent]),
 * each title into [entries] and, per category, into [categoryEntryBySection], and the bundles'
 * titles into [bundleItems].
 */
class CategoryParser(
        val sections: HashMap<String, Any>,
        val categoryEntryBySection: HashMap<Any, HashMap<String, Any>>,
        val catalog: ServiceCatalog,
        val entries: LinkedList<Any>,
        val parent: Category,
        val bundleItems: HashMap<String, Any>
) {
    @JvmField
    val service = catalog.service

    /**
     * Reads `<categories>` (nested `<category name>`), `<titles>` (`<title cid tag night-edition>`
     * with `<category name>`, `<supplement cid>` and `<edition cid>` children) and `<bundles>`
     * (`<bundle id>` with `<title cid>` children); gives the titles read.
     */
    fun parse(root: XmlDocument): List<ServiceCatalog.Publication2> {
        // The unchecked cast treats sections as a map of Category. This must run first, because
        // the titles loop below looks up categories by name in it.
        root.getElement("categories")?.let {
            @Suppress("UNCHECKED_CAST")
            parseCategories(sections as HashMap<String, Category>, it, parent)
        }
        val publications = ArrayList<ServiceCatalog.Publication2>()
        root.getElement("titles")?.children?.forEach { node ->
            val cid = node.getAttribute("cid")
            // Titles without a cid are dropped entirely: they appear neither in entries, nor in
            // the per-category maps, nor in the returned list.
            if (cid.isEmpty()) return@forEach
            val categories = ArrayList<String>()
            val supplements = ArrayList<String>()
            val editions = ArrayList<String>()
            for (child in node.children) {
                when (child.element.tagName) {
                    "category" -> categories.add(child.getAttribute("name"))
                    "supplement" -> supplements.add(child.getAttribute("cid"))
                    "edition" -> editions.add(child.getAttribute("cid"))
                }
            }
            val publication = ServiceCatalog.Publication2(cid, node.getAttribute("tag"), categories, supplements,
                    editions, node.getAttribute("night-edition"))
            for (name in categories) {
                // A name missing from sections files the title under parent, and within one
                // category a repeated cid replaces the earlier title. Example: categories [News,
                // Other] with only News known puts the title under News and under parent.
                categoryEntryBySection.getOrPut(sections[name] ?: parent) { HashMap() }[cid] = publication
            }
            entries.add(publication)
            publications.add(publication)
        }
        root.getElement("bundles")?.children?.forEach { node ->
            val id = node.getAttribute("id")
            // Bundles without an id are skipped, and a repeated id overwrites the earlier cid
            // list.
            if (id.isNotEmpty()) bundleItems[id] = node.children.map { it.getAttribute("cid") }
        }
        return publications
    }
    /**
     * Walks the tree depth first and matches names across all levels. A known name is updated in
     * place, keeps its object and takes the latest parent; its order resets to 0 and its id is
     * kept when those attributes are absent.
     */
    fun parseCategories(
            items: HashMap<String, Category>,
            element: XmlDocument,
            parent: Category?
    ) {
        for (i in element.children) {
            val name = i.getAttribute("name")
            val category = if (items.containsKey(name)) {
                val item = items[name]!!
                item.name = DateFormats.optGetValue(i, "name", null)
                item.displayName = DateFormats.optGetValue(i, "display-name", item.name)
                item.slug = DateFormats.optGetValue(i, "slug", item.name)
                item.id = DateFormats.optGetValue(i, "id", item.id)
                item.order = DateFormats.optGetValue(i, "order", "0").toInt()
                item.parent = parent
                item
            } else {
                val newItem: Category = Category.CategoryFactory.create(service.id, i)
                newItem.parent = parent
                items[name] = newItem
                newItem
            }
            parseCategories(items, i, category)
        }
    }
}
