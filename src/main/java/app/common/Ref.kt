package app.common

/**
 * A mutable holder, for values that callbacks fill in and read back.
 */
class Ref<T> {
    @JvmField
    var value: T? = null
}
