/*
 * Models one node of a service's category tree, with a parent link, a depth and a sort order.
 * CategoryFactory builds nodes from XML attributes and falls back to earlier values when
 * attributes are missing.
 */
package app.catalog3

import qq.DateFormats
import uq.XmlDocument

class Category(id: String?, name: String) : CatalogItem() {
    var id: String? = id
    var name: String = name
    var displayName: String = name
    var slug: String = name
    var order: Int = 0
    var parent: Category? = null
    var depth: Int = 0
    /**
     * Equality and hashCode use the same six fields and leave out order and anything from
     * CatalogItem. Parent is compared through its own equals, so the whole ancestor chain is
     * checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Category
        if (id != other.id) return false
        if (name != other.name) return false
        if (parent != other.parent) return false
        if (depth != other.depth) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + depth
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, name=$name)"
    }

    object CategoryFactory {
        fun create(serviceId: Long, node: XmlDocument): Category {
            val id = DateFormats.optGetValue(node, "id", null)
            val name = DateFormats.optGetValue(node, "name", null)
            val category = Category(id, name)
            // displayName and slug both fall back to the name. A missing order becomes 0, while a
            // non-numeric one makes toInt throw NumberFormatException.
            category.displayName = DateFormats.optGetValue(node, "display-name", name)
            category.slug = DateFormats.optGetValue(node, "slug", category.name)
            category.order = DateFormats.optGetValue(node, "order", "0").toInt()
            category.timestamp = serviceId
            return category
        }
    }
}
