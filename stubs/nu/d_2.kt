// Stands for Kotlin's Continuation (kotlin.coroutines.Continuation).
package nu

typealias d_2<T> = kotlin.coroutines.Continuation<T>
