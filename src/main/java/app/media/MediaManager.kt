package app.media

/**
 * The app component's media manager (app.di4.AppComponent.mediaManager). No caller reads a member
 * of it, so it carries none.
 */
class MediaManager
