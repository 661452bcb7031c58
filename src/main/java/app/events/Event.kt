package app.events

import app.library3.Issue

/**
 * A change of a library item's download state: code is the new status (for example 8 when the
 * issue must be reloaded, 128 when more of it became readable), payload what came with it (such as
 * the progress of a document key), and forced whether the update must be applied even when the
 * state looks unchanged.
 */
class Event @JvmOverloads constructor(
    @JvmField val item: Issue,
    @JvmField val code: Int,
    @JvmField val payload: Any? = null,
    @JvmField val forced: Boolean = false,
) {
    val libraryItem: Issue
        get() = item

    val status: Int
        get() = code
}
