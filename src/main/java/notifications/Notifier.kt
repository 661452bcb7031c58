package notifications

/** Something that sends out its notification when fired. */
fun interface Notifier {
    fun fire()
}
