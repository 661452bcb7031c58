package app.tasks

/** Work that can be called off while it runs. */
fun interface Cancelable {
    fun cancel()
}
