package app.extensions

import app.core.Result

/** Lets through only finished results: neither Idle nor Loading. */
class DefaultResultFilter private constructor() : (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = result !is Result.Loading && result !is Result.Idle

    companion object {
        @JvmField
        val INSTANCE = DefaultResultFilter()
    }
}
