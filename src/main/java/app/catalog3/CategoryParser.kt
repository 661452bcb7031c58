package app.catalog3

import qq.DateFormats
import uq.XmlDocument
import java.util.HashMap

class CategoryParser(val catalog: CatalogLoader) {
    val service = catalog.service
    fun parseCategories(
            items: HashMap<String, Category>,
            element: XmlDocument,
            parent: Category?
    ) {
        // Walks the tree depth-first. Each child gets the enclosing category as parent; top-level
        // calls pass null.
        for (i in element.children) {
            val name = i.getAttribute("name")
            // Entries are keyed by the name attribute, so a repeated name anywhere in the tree
            // updates one shared object, and the last occurrence sets its parent.
            val category = if (items.containsKey(name)) {
                val item = items[name]!!
                item.name = DateFormats.optGetValue(i, "name", null)
                item.displayName = DateFormats.optGetValue(i, "display-name", item.name)
                item.slug = DateFormats.optGetValue(i, "slug", item.name)
                item.id = DateFormats.optGetValue(i, "id", item.id)
                // A missing order becomes 0. A non-numeric value throws NumberFormatException.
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
