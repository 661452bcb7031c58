/*
 * Builds a VideoPageLayout for each PageContent by copying its geometry and page, article and
 * issue references, with no player and a listener bound to the new layout.
 */
package app.article

import android.graphics.RectF
import layers.BasePageLayoutFactory

class PageLayoutFactory : BasePageLayoutFactory() {

    override fun create(content: PageContent): PageLayout {
        return VideoPageLayout().apply {
            player = null
            listener = VideoLayerListener(this)

            // This is copied before isSmall reads it below: a 100x300 rect counts as small, while
            // 120x120 does not.
            rect = content.rect
            page = content.page
            article = content.article
            issue = content.issue
            offsetX = content.offsetX
            offsetY = content.offsetY
            scale = content.scale

            // Layouts narrower or lower than 120 count as small.
            isSmall = (rect.width < 120 || rect.height < 120)
            bounds = RectF()
        }
    }
}
