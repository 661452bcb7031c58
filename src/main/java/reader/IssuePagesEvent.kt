package reader

/** Tells that pages [pages] of issue [issueId] are ready to be shown. */
class IssuePagesEvent(
    @JvmField val issueId: String?,
    @JvmField val pages: IntArray?
)
