package app.reactive.operators

import java.util.concurrent.Callable

/** A Single that runs [callable] when subscribed to and emits its result (Single.fromCallable). */
class CallableSingle<T>(callable: Callable<out T>) : wt.p_2<T>(callable)
