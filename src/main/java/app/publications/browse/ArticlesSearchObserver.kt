/*
 * Turns each successful article search result into the next page for ArticlesDataSource: items
 * before startOffset were already delivered, so only the rest are emitted and the pending subject
 * completed, while an empty remainder sets endReached instead.
 */
package app.publications.browse

import androidx.lifecycle.Observer
import app.core.Result
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesSearchObserver(private val owner: ArticlesDataSource) : Observer<Any?> {
  public override fun onChanged(it: Any?) {
    val it1 = it as Result<ArticlesSearchResult>
    if (it1 is Result.Success) {
      val search = it1.data
      val items = search.items ?: ArrayList()
      val articles = items.subList(search.startOffset, items.size)
      if (articles.isNotEmpty()) {
        owner.pendingCallback?.apply {
          emit(articles)
          onComplete()
        }
      } else {
        owner.endReached = true
      }
    }
  }
}
