package app.viewer

/**
 * Marks the viewer screens' bindings in the app component.
 */
class ViewerModule
