package remote

/**
 * Module instance for the core component's remote-service bindings; it carries no state.
 */
class ColossusModule
