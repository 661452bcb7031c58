package app.events

/** An event of the app that screens reload their state on, whatever it carries. */
interface AppEvent
