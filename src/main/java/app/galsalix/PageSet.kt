package app.galsalix

/**
 * A page set shown as a feed card: the pages saved together from one issue ([issueId]) of the
 * title [cid]; [selection] is the height, in pixels, its pages are shown at.
 */
class PageSet : no.PageSet() {
    @JvmField
    var cid: String? = null

    @JvmField
    var issueId: String? = null

    @JvmField
    var selection: Int = 0

    /** The items of the set that are pages, in their order. */
    val pages: ArrayList<pagesets.PageSetItem>
        get() = items.filterIsInstanceTo(ArrayList())
}
