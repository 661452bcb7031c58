package app.callbacks2

/** Events a [RalraRoViewHolder] hands on to its screen. */
sealed interface BackHandler {

    /** The holder's service changed; what shows it is to be refreshed. */
    object ServiceUpdated : BackHandler
}
