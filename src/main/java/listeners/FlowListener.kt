package listeners

/** The callbacks of a feed list: the host screen's handler of taps and loads in the rows. */
typealias FlowListener = homefeed.HomeFeedCallbacks
