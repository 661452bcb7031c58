package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Maps the value of each successful result of the flow; failures pass through unchanged. */
fun <T, R> Flow<Result<T>>.mapResult(transform: (T) -> R): Flow<Result<R>> =
    map { result -> result.map(transform) }
