/*
 * Sends each log call to Android's Log, replacing a null tag with "Unknown tag" and routing ASSERT
 * priority through Log.wtf, while any other priority goes to Log.println.
 */
package app.logging

import android.util.Log
import kotlin.math.min

class AndroidLogTree: xz.a_2.b_2() {
    val chunkLongMessages = false
    override fun g(priority: Int, tag: String?, message: String) {
        if (chunkLongMessages && message.length >= 4000) {
            val length = message.length
            var offset = 0
            // Splitting goes line by line, then into pieces of at most 4000 chars: a 9000-char
            // message with no newline logs 0–4000, 4000–8000 and 8000–9000, and end + 1 steps over
            // the newline itself.
            while (offset < length) {
                var newLine = message.indexOf('\n', offset)
                newLine = if (newLine != -1) newLine else length

                while (true) {
                    val end = min(newLine, offset + 4000)
                    val part = message.substring(offset, end)
                    val logTag = tag ?: "Unknown tag"
                    if(priority == Log.ASSERT) Log.wtf(logTag, part) else Log.println(priority, logTag, part)
                    if (end >= newLine) {
                        offset = end + 1
                        break
                    }
                    offset = end
                }
            }
        } else {
            val logTag = tag ?: "Unknown tag"
            if(priority == Log.ASSERT) Log.wtf(logTag, message) else Log.println(priority, logTag, message)
        }
    }

}
