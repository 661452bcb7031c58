package com.evsanor.pressreader.android.publications.model

/**
 * The navigation bar items sent with the server configuration. Until a configuration with items
 * is set, none exists and the app builds its built-in tab set.
 */
object NavBarConfiguration {

    @Volatile
    private var navBarItems: List<MenuItem>? = null

    /** Replaces the configured items; null or empty removes the configuration. */
    @JvmStatic
    fun setNavBarItems(items: List<MenuItem>?) {
        navBarItems = items?.toList()
    }

    @JvmStatic
    fun getNavBarItems(): List<MenuItem>? = navBarItems

    @JvmStatic
    fun isConfigExists(): Boolean = !navBarItems.isNullOrEmpty()
}
