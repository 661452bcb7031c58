/*
 * Estimates width as 1.5 units per character of article text, or zero when there is no text.
 */
package ui.util

import feed.ArticleItem

val ArticleItem.estimateTextWidth: Double
    get() {
        val type = content.getText(true)

        val length = type?.text?.length ?: 0

        return length * 1.5
    }
