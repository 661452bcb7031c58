package injection

import provision.ValueSource

/**
 * A source of instances of one type, as the dependency providers hand them on: each provider
 * builds or looks up its value on [get].
 */
interface InstanceFactory<T> : ValueSource<T> {
    override fun get(): T
}
