package injection

import javax.inject.Provider

/**
 * A source of instances of one type, as the dependency providers hand them on: each provider
 * builds or looks up its value on [get].
 */
interface InstanceFactory<T> : Provider<T> {
    override fun get(): T
}
