package app.article

import com.evsanor.pressreader.android.view.BaseVideoView

/** A video layer placed on a page: the video's box is the content's [rect], its player the layer's video view. */
class VideoPageLayout : VideoLayer(), PageLayout {

    var player: BaseVideoView?
        get() = videoView
        set(value) {
            videoView = value
        }

    override var rect: LayoutRect
        get() = layoutRect
        set(value) {
            layoutRect = value
        }

    override var page: Int
        get() = pageNumber
        set(value) {
            pageNumber = value
        }

    override var article: Article? = null
    override var issue: Issue? = null
    override var offsetX: Float = 0f
    override var offsetY: Float = 0f
    override var scale: Float = 1f
    override var isSmall: Boolean = false
}
