package app.callbacks2

import com.evsanor.pressreader.android.core.Service

/** Holds the service a screen shows and hands the screen's events to [onEvent], on the caller's thread. */
class RalraRoViewHolder(private val onEvent: (BackHandler) -> Unit) {

    var service: Service? = null

    fun dispatch(event: BackHandler) {
        onEvent(event)
    }
}
