package app.common

/** A failed one-shot request ([app.core.Error]) under the name the purchase screens use. */
typealias ErrorResult<T> = app.core.Error<T>
