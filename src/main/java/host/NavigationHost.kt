package host

import navigation.NavigationController

/** Something that holds the app's navigation controller, such as the bottom navigation bar. */
interface NavigationHost {
    val navigation: NavigationController
}
