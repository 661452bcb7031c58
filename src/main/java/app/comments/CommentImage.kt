package app.comments

/**
 * An image attached to a comment, as the upload answered it: its artifact and file ids.
 */
class CommentImage(@JvmField val type: Int) {
    @JvmField
    var artifactId: Long = 0

    @JvmField
    var fileId: String? = null
}
