package app.branding

/** The titles of a sponsored (HotSpot) access, as the server sends them. */
typealias DalraVanOption = NotificationTitles
