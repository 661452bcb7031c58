package events

/** Posted when an operation on a comments thread has finished. */
class CommentsResult
