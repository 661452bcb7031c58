package app.rx

import io.reactivex.Single

/**
 * Maps each success value to its text form.
 */
fun <T : Any> Single<T>.mapToString(): Single<String> = map { it.toString() }
