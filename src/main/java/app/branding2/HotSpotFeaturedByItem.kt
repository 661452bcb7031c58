package app.branding2

/** The titles of a sponsored (HotSpot) access, as the hub shows them. */
typealias HotSpotFeaturedByItem = NotificationTitlesItem
