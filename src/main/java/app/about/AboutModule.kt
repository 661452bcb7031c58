package app.about

/**
 * Marks the About screen's bindings in the app component; the screen's view model comes from
 * [AboutViewModelFactory].
 */
class AboutModule
