/*
 * BookCategory is a Serializable category read by Gson, which may point to a parent category. It
 * defines value equality by hand over its fields and gives a dotted text form.
 */
package app.book

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookCategory(
    @SerializedName("id") private val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") private val slug: String? = null,
    @SerializedName("count") private val count: Int? = null)
    : Serializable {

    fun getCount(): Int? {
        return count
    }

    fun getId(): Int? {
        return id
    }

    /**
     * Declared in the body rather than the constructor, so callers can't pass it in. It stays null
     * unless it is set during deserialization.
     */
    @SerializedName("parent") private val parent: BookCategory? = null

    /**
     * Two categories are equal only when id, name, slug, count and parent all match, and comparing
     * the parents walks up the parent chain.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookCategory) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (count != other.count) return false
        if (parent != other.parent) return false

        return true
    }

    /**
     * Combines the same five fields as equals, in the same order, with factor 31, and counts each
     * null as 0. This keeps equal categories on equal hashes.
     */
    override fun hashCode(): Int {
        var result = (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (parent?.hashCode() ?: 0)
        return result
    }

    /**
     * Dot-joins the fields, and null parts print as "null". For example, id 3, name "Art", slug
     * null, count 5 and no parent give "3.Art.null.5.null".
     */
    override fun toString(): String {
        return "$id.$name.$slug.$count.${parent?.toString()}"
    }
}
