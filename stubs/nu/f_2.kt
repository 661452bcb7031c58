// Stands for Kotlin's CoroutineContext (kotlin.coroutines.CoroutineContext).
package nu

typealias f_2 = kotlin.coroutines.CoroutineContext
