/*
 * Passes each HTTP message to xz.a_2.a, calling n with "HTTP" before i.
 */
package app.logging

class HttpLogSink : wy.a_2.b_2 {
    override fun a(message: String) {
        xz.a_2.a.n("HTTP")
        xz.a_2.a.i(message)
    }
}
