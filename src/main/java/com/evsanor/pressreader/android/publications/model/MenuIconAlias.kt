package com.evsanor.pressreader.android.publications.model

/**
 * The built-in menu and navigation bar icons, by the alias a configured [MenuItem] names in its
 * icon field.
 */
enum class MenuIconAlias(val value: String) {
    HOME("home"),
    FOR_YOU("for_you"),
    CATALOG("catalog"),
    PRINT_EDITION("print_edition"),
    LIBRARY("library"),
    MORE("more"),
    ACCOUNT("account"),
    SUBSCRIPTIONS("subscriptions"),
    WEBVIEW("webview"),
    VIDEO("video"),
    SETTINGS("settings"),
    WEATHER1("weather1"),
    WEATHER2("weather2"),
    SEND_FEEDBACK("send_feedback"),
    CUSTOMER_SUPPORT("customer_support"),
    ABOUT("about"),
    HELP("help"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles"),
}
