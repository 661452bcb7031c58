package app.di4

/**
 * The module whose providers build the page-size and display-size objects from the context; it
 * keeps no state of its own.
 */
class LayoutModule
