/*
 * Receives a possibly null image URL for a search-result interest cell and asks the controller's
 * listener to load that bitmap. This happens only while the cell still carries the tag captured
 * when this callback was made; otherwise the URL is ignored.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.ui.BitmapCallback

internal class InterestCellCallback(
    private val cell: SearchResultsInterestCell, private val tag: Int,
    private val owner: PublicationsViewController,
    val itemIndex: Int
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        if (url != null && cell.tag == tag) {
            owner.listener?.loadBitmap(url, itemIndex, BitmapCallback(cell, tag))
        }
    }
}
