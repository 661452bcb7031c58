package app.dralalia

/**
 * What a [HotSpotComponent] hands its hot-spot screens. No caller reads a member of it yet, so it
 * carries none.
 */
interface HotSpotDependencies
