package app

/**
 * Module instance for the catalog worker's bindings; it carries no state.
 */
class CatalogModule
