/*
 * Provides do-nothing hooks for close, font, article, comment and dismiss events, so subclasses
 * override only what they need; `current` holds one shared state value, volatile for cross-thread
 * reads.
 */
package app.article.actions2

import android.graphics.Typeface
import app.article.Article
import app.model.Comment
import app.state.StateHolder

abstract class ArticleMenuCallbacks() {
    /**
     * The flags argument is ignored; this simply delegates to the no-argument constructor.
     */
    constructor(flags: Int) : this()

    open fun onClose() {}
    open fun setFontSize(fontSize: Int) {}
    open fun applyFont(font: Typeface, family: Boolean) {}

    open fun onArticleChanged(article: Article?, favorite: Boolean, listened: Boolean) {}
    open fun onCommentChanged(article: Article, comment: Comment) {}
    open fun onDismiss() {}

    companion object {
        @Volatile
        @JvmField
        var current: StateHolder.Value? = null
    }
}
