package app.core

/** A mutable slot, filled after the object that needs it has been handed out. */
class ValueHolder<T> {
    @JvmField
    var value: T? = null
}
