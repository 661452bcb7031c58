/*
 * Converts a failure into the error ErrorMapper.toConnectionError builds from the registry's
 * context, then passes it to the per-user subject's c.
 */
package app.catalog2

import articles.ArticleList
import app.core.Result
import errors.ErrorMapper

class ErrorResultMapper(
    private val subject: gu.a_2<Result<ArticleList>>,
    private val userState: UserStateRegistry,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        subject.c(ErrorMapper.toConnectionError(userState.context, error))
    }
}
