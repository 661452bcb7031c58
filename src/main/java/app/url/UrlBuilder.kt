package app.url

/**
 * Builds a url from a base and path parts, with exactly one '/' between them.
 */
class UrlBuilder private constructor(base: String) {
    private val url = StringBuilder(base)

    fun append(part: String): UrlBuilder {
        val endsWithSlash = url.endsWith("/")
        val startsWithSlash = part.startsWith("/")
        when {
            url.isEmpty() -> url.append(part)
            endsWithSlash && startsWithSlash -> url.append(part, 1, part.length)
            !endsWithSlash && !startsWithSlash -> url.append('/').append(part)
            else -> url.append(part)
        }
        return this
    }

    override fun toString(): String = url.toString()

    companion object {
        @JvmStatic
        fun create(base: String?): UrlBuilder = UrlBuilder(base ?: "")
    }
}
