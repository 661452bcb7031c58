package app.hub

import com.evsanor.pressreader.android.publications.model.HubItem

/** A supplement of a publication, as a hub item (see [PublicationViewModel.loadHubItems]). */
typealias SupplementTag = HubItem.Newspaper

/** A regional edition of a publication, as a hub item (see [PublicationViewModel.loadHubItems]). */
typealias RegionalTag = HubItem.Newspaper
