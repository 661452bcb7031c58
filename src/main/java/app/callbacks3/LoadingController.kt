package app.callbacks3

import android.view.View

/** Drives the progress view shown while a screen loads; [stop] hides it for good. */
class LoadingController(private val progress: View) {

    fun stop() {
        progress.visibility = View.GONE
    }
}
