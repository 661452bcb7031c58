package app.callbacks3

import android.app.Activity

/** A screen that shows the network-error dialog over [activity] and is told when it closes. */
interface ErrorDialogPresenter {
    val activity: Activity

    /** The error dialog was closed, by its cancel button or otherwise. */
    fun onErrorDialogDismissed()
}
