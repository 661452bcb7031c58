package app

/**
 * Module instance for the account component's billing bindings; it carries no state.
 */
class BillingModule
