package selection

import pages.PageSelection

/** Told when the reader selects a run of text on a page. */
interface SelectionCallback {
    fun onRangeSelected(range: PageSelection.Range)
}
