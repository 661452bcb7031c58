package app

/**
 * Module instance for the account component's bindings; it carries no state.
 */
class AccountModule
