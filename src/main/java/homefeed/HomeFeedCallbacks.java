/*
 * Lists the events a home feed view reports to whoever implements it. These cover article taps,
 * long clicks, reads, saves, shares, removals and comment actions. They also cover list item
 * clicks, newspaper and section choices, and list-level signals: refresh, retry, reaching the
 * bottom and the loading flag.
 */
package homefeed;

import android.view.View;

import app.article.Article;

import articles.ArticleSet;
import articles.Comment;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

public interface HomeFeedCallbacks {
    void onArticleAction(Article article, Comment comment);

    void onArticleLongClick(View itemView, Article article);

    void onArticleRead(Article article);

    void onArticleRemoved(Article article);

    void onArticleSaved(Article article);

    void onArticleShared(Article article);

    /**
     * The source string is passed along with the tapped article.
     */
    void onArticleTapped(Article article, String source);

    void onBottomReached();

    void onItemClicked(ArticleSet articleSet, View view);

    void onNewspaperSelected(NewspaperInfo newspaperInfo);

    void onRefresh();

    void onRetry();

    void onSectionSelected(HomeFeedSection homeFeedSection);

    void setLoading(boolean loading);
}
