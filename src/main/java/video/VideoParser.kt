package video

import android.net.Uri

/** Reads the video id and the kind of video site from a shared video link. */
object VideoParser {

    class ParsedVideo(
        @JvmField val videoId: String?,
        @JvmField val metaType: String?,
        @JvmField val previewUrl: String?
    )

    /**
     * The id is the link's "v" query value when it has one, else its last path segment; the type
     * is the site's name without "www.", "m." and the top-level domain. The preview url is left
     * empty for the server to fill in.
     */
    @JvmStatic
    fun parse(url: String): ParsedVideo {
        val uri = Uri.parse(url.trim())
        val id = uri.getQueryParameter("v")?.takeIf { it.isNotEmpty() } ?: uri.lastPathSegment
        val host = (uri.host ?: "").lowercase()
            .removePrefix("www.")
            .removePrefix("m.")
        val labels = host.split('.').filter { it.isNotEmpty() }
        val type = if (labels.size >= 2) labels[labels.size - 2] else labels.firstOrNull()
        return ParsedVideo(id, type, "")
    }
}
