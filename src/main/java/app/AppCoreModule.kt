package app

/**
 * Module instance handed to each component that binds app-wide objects; it carries no state.
 */
class AppCoreModule
