package tasks

import app.galsalix.ArticleCardBase

/**
 * Lays an article card out again after its line limits changed in a layout pass; posted so that
 * it runs after that pass. [kind] 0 lays out the title only, any other kind the whole card.
 */
class ArticleLayoutRunnable(private val kind: Int, private val holder: ArticleCardBase) : Runnable {
    override fun run() {
        when (kind) {
            0 -> holder.titleView.requestLayout()
            else -> holder.itemView.requestLayout()
        }
    }
}
