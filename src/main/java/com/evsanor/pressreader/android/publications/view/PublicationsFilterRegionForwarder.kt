/*
 * Relays a region pick from the regions adapter to the PublicationsFilterView's current listener.
 * No filter travels with it, and a null listener drops the click.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.RegionsAdapter
import com.evsanor.pressreader.android.publications.model.Region

/**
 * Forwards region clicks to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterRegionForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : RegionsAdapter.OnRegionClickListener {

    override fun onRegionClick(region: Region) {
        publicationsFilterView.listener?.onRegionSelected(region)
    }
}
