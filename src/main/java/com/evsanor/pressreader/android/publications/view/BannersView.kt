package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.BannersAdapter

/**
 * The row of promotional banners of the publications screen; taps and closing go to [listener].
 */
class BannersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /** Receives the tapped banner and the closing of the row. */
    interface Listener {
        fun onBannerClick(id: String, url: String)

        fun onBannersClosed()
    }

    var listener: Listener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** Shows the banners of [adapter], relaying its clicks to [listener]. */
    fun setBanners(adapter: BannersAdapter<*>) {
        adapter.clickListener = BannersClickForwarder(this)
        this.adapter = adapter
    }
}
