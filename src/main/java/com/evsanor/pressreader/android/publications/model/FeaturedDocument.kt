package com.evsanor.pressreader.android.publications.model

import featured.FeaturedItem

/** A featured document shown as a hub entry: the issue info the featured-content repository lists. */
class FeaturedDocument(val issue: FeaturedItem.IssueInfo) : FeaturedItem()

/** Wraps this featured issue as the document of a [HubItem.FeaturedDocumentItem]. */
fun FeaturedItem.IssueInfo.toFeaturedDocument(): FeaturedItem = FeaturedDocument(this)
