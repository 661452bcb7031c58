package io.jalbetix.androidsdk.navigator

/** The colour theme of the page; [string] is the name the page uses. */
enum class ReadingMode(val string: String) {
    Day("day"),
    Night("night"),
    Sepia("sepia"),
}

/** Whether two pages are shown side by side; [string] is the name the page uses. */
enum class SpreadMode(val string: String) {
    None("none"),
    Auto("auto"),
    Both("both"),
}
