package remoteconfig

/**
 * Module instance for A/B test configuration bindings; it carries no state.
 */
class AbTestConfigModule
