package app.startup

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.Callable

/**
 * Reads the config that [manager] cached as a string resources file: each `string` element gives
 * one entry, its `name` attribute the key and its text the value. Throws when nothing was cached
 * yet, so the caller's handler sees a failure rather than an empty config.
 */
class ConfigFetchCallable(private val manager: RemoteConfigManager) : Callable<Map<String, String>> {

    override fun call(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        manager.context.openFileInput(manager.fileName).use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "string") {
                    val key = parser.getAttributeValue(null, "name")
                    // nextText also turns the escaped characters back into the stored text.
                    val value = parser.nextText()
                    if (key != null) {
                        result[key] = value
                    }
                }
                event = parser.next()
            }
        }
        return result
    }
}
