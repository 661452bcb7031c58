package model

import app.core.Result
import app.core.isEmptyOrError as isIdleOrError

/** True when nothing has been loaded yet or the last load failed, so a new request is due. */
fun <T> isEmptyOrError(result: Result<T>?): Boolean = result.isIdleOrError()
