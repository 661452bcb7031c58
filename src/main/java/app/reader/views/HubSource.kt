package app.reader.views

/** The tab a publications screen was opened under: the home tab or the catalog (explore) tab. */
enum class HubSource { HOME, EXPLORE }
