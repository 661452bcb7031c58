package app.library3

import app.core.BooleanFlag

/**
 * Holds a number read from a server answer, such as an issue's encryption type.
 */
open class SmallArticleViewHolder {
    @JvmField
    val model = BooleanFlag<Int>()
}
