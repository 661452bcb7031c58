package app.search2

/**
 * Error handler of a search request. Type 1 logs the failure before handing it to the action;
 * other types only hand it on.
 */
class ErrorConsumerAlt(val type: Int, private val action: (Throwable) -> Unit) : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        if (type == 1) {
            xz.a_2.a(t)
        }
        action(t)
    }
}
