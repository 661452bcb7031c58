package app.web

import java.net.URLDecoder

/**
 * Reads the key=value pairs of a query string.
 */
object UrlParams {
    /**
     * Parses "a=1&b=2" (or the part after '?' of a url) into a map; values are url-decoded and a
     * key without '=' maps to an empty string. A later duplicate key wins.
     */
    @JvmStatic
    fun parse(query: String?): HashMap<String, String> {
        val result = HashMap<String, String>()
        if (query.isNullOrEmpty()) return result
        val start = query.indexOf('?')
        val body = if (start >= 0) query.substring(start + 1) else query
        for (pair in body.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val key = decode(if (eq >= 0) pair.substring(0, eq) else pair)
            val value = if (eq >= 0) decode(pair.substring(eq + 1)) else ""
            result[key] = value
        }
        return result
    }

    private fun decode(text: String): String = try {
        URLDecoder.decode(text, "UTF-8")
    } catch (e: Exception) {
        text
    }
}
