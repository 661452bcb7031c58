// Stands for Kotlin's EmptyCoroutineContext (kotlin.coroutines.EmptyCoroutineContext): b = the instance.
package nu

object h_2 {
    @JvmField
    val b: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
}
