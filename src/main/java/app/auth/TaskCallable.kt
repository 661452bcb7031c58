package app.auth

import java.util.concurrent.Callable
import app.library3.Issue

/**
 * kind 0 needs an AuthorizationManager source and returns its registration result; any other kind
 * needs an Issue, deletes it and returns Unit.
 */
public class TaskCallable(
    val kind: Int,
    val source: Any
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val manager = source as AuthorizationManager
                return manager.registerDevice(null as String?, manager.config.serviceName)
            }
            else -> {
                val issue = source as Issue
                // Removes the issue from the library (the library's delete-selected action).
                issue.delete()
                return Unit
            }
        }
    }
}
