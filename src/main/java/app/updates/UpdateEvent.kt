package app.updates

/** Tells that content the hub shows (featured items, banners) changed, so the hub is built again. */
class UpdateEvent
