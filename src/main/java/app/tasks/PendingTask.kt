package app.tasks

/** An action held back until the user has answered a permission request, then run once. */
fun interface PendingTask : Runnable
