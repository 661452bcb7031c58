package app.filter.popup

/**
 * A request to show one filter popup of the publications screens (by newspaper filter, category,
 * country, language or region); the subclasses carry what the popup lists and the view it is
 * anchored on.
 */
abstract class FilterItem
