package radio.ui

// What a fling on the player screen does (see FlingGestureListener): horizontal flings page through
// the playlist, vertical flings (issues only) move between the articles read aloud.

/** Fling to the left: the playlist's next page. */
class RegionHotspot(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction(RadioAction.NextPage)
    }
}

/** Fling to the right: the playlist's previous page. */
class FlowViewModel(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction(RadioAction.PreviousPage)
    }
}

/** Fling down: back to the previous article. */
class RalraRoViewHolder(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction(RadioAction.Stop)
    }
}

/** Fling up: on to the next article. */
class PaymentViewModel(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction(RadioAction.Next)
    }
}
