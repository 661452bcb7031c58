/*
 * Receives an XML element's end text. Kind 0 stores the text in a BooleanFlag holder, as
 * parseAndStoreService does for last-name. Other kinds decode the text into a ParsedElement and
 * pass it to the target's c method, dropping any text that raises InvalidObjectException.
 */
package app.auth

import android.sax.EndTextElementListener
import app.core.BooleanFlag
import app.parsing.ElementDecoder
import app.parsing.ParsedElement
import java.io.InvalidObjectException

class TextElementListener2(private val kind: Int, private val target: Any) : EndTextElementListener {
    override fun end(body: String?) {
        when (kind) {
            0 -> {
                (target as BooleanFlag<String?>).value = body
            }
            else -> {
                val emitter = target as jt.n_2<Any?>
                try {
                    val decoded = ParsedElement.from(ElementDecoder.decode(body))
                    emitter.c(decoded)
                } catch (e: InvalidObjectException) {
                    xz.a_2.a.d(e)
                }
            }
        }
    }
}
