package com.evsanor.pressreader.android.publications.view

import app.catalog.Interest
import app.publications.ui.BitmapCallback

/**
 * What the cells of an interests carousel hand their work to: [listener] loads the interest
 * images and opens the interest a cell was tapped for. Without a listener, taps do nothing.
 */
class InterestItemBinder {

    var listener: Listener? = null

    interface Listener {
        /** Loads the image at [url] for the cell at index [i] and hands it to [callback]. */
        fun loadImage(url: String, i: Int, callback: BitmapCallback)

        fun onInterestClick(interest: Interest)
    }
}
