package consumers

/** Takes a vote that failed: the progress goes and the error is shown, as for any request on the thread. */
typealias VoteErrorConsumer = callbacks.ThreadConsumer
