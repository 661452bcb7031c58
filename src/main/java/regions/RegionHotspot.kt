package regions

/** The region-bound access the order screen is handed by the app's component. */
class RegionHotspot
