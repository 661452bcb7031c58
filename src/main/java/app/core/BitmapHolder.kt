package app.core

/**
 * Carries a value that may be missing (a loaded document, masthead or issue) through streams that
 * don't accept null. [EMPTY] holds nothing.
 */
open class BitmapHolder<out T>(@JvmField val value: T?) {

    /** The same value, under the name the issue loaders use. */
    @JvmField
    val issue: T? = value

    fun isEmpty(): Boolean = value == null

    companion object {
        @JvmField
        val EMPTY: BitmapHolder<Nothing> = BitmapHolder(null)
    }
}
