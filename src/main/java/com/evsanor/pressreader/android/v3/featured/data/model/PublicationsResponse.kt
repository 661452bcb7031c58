package com.evsanor.pressreader.android.v3.featured.data.model

/** The recommended publications answer: its publications in the order given, or null for none. */
class PublicationsResponse(val publications: List<FeaturedEntry.PublicationEntry>?)
