package app.component

/**
 * Module instance for the app component's content bindings; it carries no state.
 */
class ContentModule
