/*
 * Merges four results into one. Only the first three decide the state, while the fourth is still
 * zipped into every payload and can supply the error message.
 */
package app.article.actions2

import app.core.Result
import app.core.isError
import app.core.isLoading
import app.core.zipAll
import functional.QuadFunction

/**
 * Combines four results: idle while any of the first three is idle, then loading,
 * then error (with the first error message found), otherwise success.
 */
class ResultCombiner : QuadFunction<Result<*>, Result<*>, Result<*>, Result<*>, Result<*>> {
    override fun apply(
        res1: Result<*>,
        res2: Result<*>,
        res3: Result<*>,
        res4: Result<*>
    ): Result<*> {
        if (res1 !is Result.Idle && res2 !is Result.Idle && res3 !is Result.Idle) {
            if (res1.isLoading() || res2.isLoading() || res3.isLoading()) {
                // Loading outranks error; for example, one result loading and another failing give
                // Loading.
                return Result.Loading(res1.zipAll(res2, res3, res4))
            } else if (res1.isError() || res2.isError() || res3.isError()) {
                // The message comes from the first Error checked in order res1 to res4, so res4 is
                // used only when none of the first three is an Error; with none found, the message
                // is empty.
                val msg = when {
                    res1 is Result.Error -> res1.message
                    res2 is Result.Error -> res2.message
                    res3 is Result.Error -> res3.message
                    res4 is Result.Error -> res4.message
                    else -> ""
                }
                return Result.Error(
                    msg,
                    true,
                    res1.zipAll(res2, res3, res4)
                )
            }
            return Result.Success(res1.zipAll(res2, res3, res4), false)
        }
        return Result.Idle<Any?>(false)
    }
}
