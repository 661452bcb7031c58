package app.core

import android.content.Context

/** Builds the plain error alerts: a title, a message and an OK button that dismisses them. */
class ErrorDialogFactory {
    /** A null message shows the title alone. */
    fun create(context: Context, title: String, message: String?) =
        AlertHelper.createDefaultAlertDialog(context, title, message ?: "")
}
