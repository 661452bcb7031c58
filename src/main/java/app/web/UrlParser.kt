package app.web

/**
 * Reads the parameters of a url.
 */
object UrlParser {
    /**
     * The query parameters of the url, url-decoded; a url without '?' gives an empty map.
     */
    @JvmStatic
    fun parse(url: String): Map<String, Any?> {
        val start = url.indexOf('?')
        if (start < 0) return HashMap()
        val end = url.indexOf('#', start).let { if (it < 0) url.length else it }
        return UrlParams.parse(url.substring(start + 1, end))
    }
}
