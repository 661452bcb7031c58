package messages

/** Posted on the app event bus when the user is to be told something by a notification. */
class NdrEvent(val title: String, val message: String)
