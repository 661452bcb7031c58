package home

/** The home screen with RSS channel tabs (see [app.home.HomeFragment2]). */
typealias OemMultipleRssHomeFragment = app.home.HomeFragment2
