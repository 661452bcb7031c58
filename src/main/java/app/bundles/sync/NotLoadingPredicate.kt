/*
 * Accepts every Result, of any type, except a Result.Loading.
 */
package app.bundles.sync

import app.core.Result

object NotLoadingPredicate: (Result<*>) -> Boolean {
    override fun invoke(result: Result<*>): Boolean = result !is Result.Loading
}
