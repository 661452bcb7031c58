package events

/**
 * Posted on the event bus when the app's settings change; [settings] carries the changed settings
 * and their options.
 */
class PrSettingsEvent(val settings: Settings) {

    /** The changed settings: [options] is what they now offer, null when they offer none. */
    class Settings(val options: Any?)
}
