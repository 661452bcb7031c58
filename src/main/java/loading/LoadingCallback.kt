package loading

/** Told when a load it waits for has finished. */
fun interface LoadingCallback {
    fun onComplete()
}
