package io.jalbetix.androidsdk.navigator

/** A navigator failure described for the log. */
class NavigatorError(val message: String?) {
    companion object {
        /** Describes [error] by its kind and message. */
        fun errorDescription(error: Exception): NavigatorError =
            NavigatorError("Navigator error (${error.javaClass.simpleName}): ${error.message}")
    }
}
