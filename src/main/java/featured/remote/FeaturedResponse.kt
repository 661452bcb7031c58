package featured.remote

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedEntry

/** The featured content answer of a hot spot: its entries in the order given, or null for none. */
class FeaturedResponse(val entries: List<FeaturedEntry>?)
