package com.evsanor.pressreader.android.publications.model

/**
 * One configured entry of the navigation bar or the "More" menu: what it does ([type]), and
 * optionally its own label, icon and link.
 *
 * [title] names a string resource (e.g. "PR.Android.navigation_home"), [icon] a [MenuIconAlias]
 * value or a custom drawable name starting with "custom_", [url] the page the entry opens.
 */
class MenuItem(
    val type: Type?,
    val title: String? = null,
    val icon: String? = null,
    val url: String? = null,
) {
    /** What an entry does; the names are the keys of the app's built-in menu entries. */
    enum class Type {
        HOME,
        CATALOG,
        LIBRARY,
        MORE,
        ACCOUNT,
        WEBVIEW,
        SETTINGS,
        SEND_FEEDBACK,
        CUSTOMER_SUPPORT,
        ABOUT,
    }
}
