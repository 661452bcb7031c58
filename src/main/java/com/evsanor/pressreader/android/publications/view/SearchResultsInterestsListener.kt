/*
 * Bridges publication-list events to the search-results interests view: item images are fetched as
 * bitmaps through Glide into a target built from the item position and callback, and a chosen
 * interest is pushed into the presenter's home feed as a section.
 */
package com.evsanor.pressreader.android.publications.view

import app.article.Tag
import app.catalog.Interest
import app.di4.PressReaderApp
import app.publications.ui.BitmapCallback
import app.publications.ui.BitmapLoadTarget
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

class SearchResultsInterestsListener(val view: SearchResultsInterestsView) : PublicationsViewController.PublicationsListener {

    override fun onItemOpened(url: String, position: Int, callback: BitmapCallback) {
        view.run {
            Glide.with(context)
                 .asBitmap()
                 .load(url)
                 .into(BitmapLoadTarget(position, callback))
        }
    }

    override fun onItemSelected(interest: Interest) {
        // If the presenter reference is empty or has no homeFeed, nothing is set, but the
        // analytics event below is still recorded.
        view.presenter.get()?.homeFeed?.setValue(HomeFeedSection(Tag(interest.id, interest.name, 0.0)))

        PressReaderApp.getInstance().analyticsManager.onInterestSelected(false)
    }
}
