package pages

/** Text selected on a page of an issue. */
class PageSelection {

    /** One run of selected text: character offsets [start] (inclusive) to [end] (exclusive). */
    data class Range(val start: Int, val end: Int)
}
