package injection

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Wraps a provider so that it is asked once and its value is kept for every later get().
 */
object SingleInstance {
    @JvmStatic
    fun <T> of(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)
}
