package filters

/** A filter button of the publications screen: its kind, label and filter. */
typealias FilterItem = app.banners.FilterItem
