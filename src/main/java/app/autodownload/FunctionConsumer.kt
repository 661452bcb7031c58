/*
 * Forwards each accepted value to the wrapped DownloadedMatchHandler, ignoring any result.
 */
package app.autodownload

class FunctionConsumer : mt.e_2<Any?> {
    val handler: (Any?) -> Any?

    override fun accept(value: Any?) {
        handler(value)
    }

    constructor(function: DownloadedMatchHandler) : super() {
        handler = function
    }
}
