package appservices

/** The app-level service that the main activity holds while it lives; it is made by the app component. */
class AppService
