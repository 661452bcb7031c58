package app.events

/**
 * Posted on the event bus when the list of bookmark collections changed and must be shown again.
 */
class ListItem
