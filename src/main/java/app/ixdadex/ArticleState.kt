/*
 * Article screen states: an initial or loaded article list, a page move from one position to
 * another, or idle.
 */
package app.ixdadex

import app.article.Article
import app.di5.UiState

sealed interface ArticleState : UiState {
    data class ArticleInit(val articles: List<Article>) : ArticleState
    data class ArticleLoaded(val articles: List<Article>) : ArticleState
    data class ArticlePositionUpdate(val oldPosition: Int, val newPosition: Int) : ArticleState
    object Idle : ArticleState
}
