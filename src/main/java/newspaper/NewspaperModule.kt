package newspaper

/**
 * Module instance for the core component's navigation and newspaper bindings; it carries no
 * state.
 */
class NewspaperModule
