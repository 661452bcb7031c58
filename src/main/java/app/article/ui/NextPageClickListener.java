/*
 * Click listener that calls the vote panel's submitVote for the captured article with value 1 and
 * the captured a_2; PreviousPageClickListener passes -1 instead.
 */
package app.article.ui;

import android.view.View;

import app.article.Article;

import lt.a_2;

public final class NextPageClickListener implements View.OnClickListener {

    public final ArticleVotePanel panel;
    public final a_2 disposables;

    public final Article article;

    public NextPageClickListener(ArticleVotePanel articleVotePanel, Article article, a_2 disposables) {
        this.panel = articleVotePanel;
        this.article = article;
        this.disposables = disposables;
    }

    @Override
    public final void onClick(View view) {
        this.panel.submitVote(this.article, 1, this.disposables);
    }
}
