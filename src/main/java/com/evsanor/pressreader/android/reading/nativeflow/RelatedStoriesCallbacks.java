/*
 * Routes related-story events from a RelatedStoriesView to the article details view's presenter. A
 * click opens the story, and a long click shows its tools.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

public final class RelatedStoriesCallbacks implements RelatedStoriesView.Callbacks {

    public final ArticleDetailsView articleDetailsView;

    /** Create callback object with given Article details view */
    public RelatedStoriesCallbacks(ArticleDetailsView articleDetailsView) {
        this.articleDetailsView = articleDetailsView;
    }

    @Override
    public void onRelatedStoryClicked(Article article) {
        articleDetailsView.presenter.openArticle(article);
    }

    @Override
    public void onRelatedStoryLongClicked(View view, Article article) {
        // No tap point is available here, so 0,0 is passed together with the long-clicked view.
        articleDetailsView.presenter.showArticleTools(0, 0, view, article);
    }

}
