package app.hub

/**
 * What asked for the hot spot's featured publications to be fetched again.
 */
enum class HotSpotRefreshAction {
    INITIAL,
    REFRESH,
}
