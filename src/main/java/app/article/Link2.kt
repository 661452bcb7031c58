/*
 * Represents a link area on a page, made of a type, a target and its rects, and compared by value
 * over all three; LinkBuilder collects the links parsed for one page element.
 */
package app.article

import android.sax.Element

class Link2(val type: String, val target: String, val rects: List<LayoutRect>) {

    class LinkBuilder(val element: Element) {
        @JvmField val links = mutableListOf<Link2>()
    }

    val url: String by lazy {
        if (target.startsWith("http") || target.startsWith("mailto:") || target.startsWith("tel:")) {
            target
        } else {
            "http://$target"
        }
    }

    val targetValue: String by lazy {
        target
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as Link2
        if (type != other.type) {
            return false
        }
        if (target != other.target) {
            return false
        }
        return rects == other.rects
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + rects.hashCode()
        return result
    }

    override fun toString(): String {
        return "Link(type=$type, _target=$target, rects=$rects)"
    }

}
