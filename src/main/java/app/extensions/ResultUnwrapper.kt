/*
 * A single shared predicate that tells whether a Result holds data, by delegating to hasData.
 */
package app.extensions

import app.core.Result
import app.core.hasData

class ResultUnwrapper : Function1<Result<Any?>, Boolean> {

    override fun invoke(it: Result<Any?>): Boolean {
        return it.hasData()
    }

    companion object {
        val instance: ResultUnwrapper = ResultUnwrapper()
    }
}
