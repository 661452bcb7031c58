package app

/**
 * Module instance for the core component's logging bindings; it carries no state.
 */
class LoggingModule
