package remoteconfig

/**
 * Module instance for client configuration bindings; it carries no state.
 */
class ClientConfigModule
