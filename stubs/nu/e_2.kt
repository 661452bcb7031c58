// Stands for Kotlin's ContinuationInterceptor (kotlin.coroutines.ContinuationInterceptor): a_2.b = its Key.
package nu

object e_2 {
    object a_2 {
        @JvmField
        val b: kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.ContinuationInterceptor> =
            kotlin.coroutines.ContinuationInterceptor.Key
    }
}
