package app.homefeed

import homefeed.HomeFeedCallbacks

/** Hands every feed interaction on to [target], for an adapter built apart from the fragment. */
class ListenerWrapper(private val target: HomeFeedCallbacks) : HomeFeedCallbacks by target
