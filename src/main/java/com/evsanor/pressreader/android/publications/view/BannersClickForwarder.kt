/*
 * Relays banner item clicks and the close click from the banners adapter to the BannersView's
 * current listener; with no listener set, each click is dropped.
 */
package com.evsanor.pressreader.android.publications.view

import adapters.BannersAdapter

internal class BannersClickForwarder(
        private val bannersView: BannersView
) : BannersAdapter.OnBannerClickListener {

    override fun onBannerItemClick(id: String, url: String) {
        bannersView.listener?.onBannerClick(id, url)
    }

    override fun onCloseClick() {
        bannersView.listener?.onBannersClosed()
    }
}
