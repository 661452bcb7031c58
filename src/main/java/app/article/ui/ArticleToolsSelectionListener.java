/*
 * Click listener that forwards any click to ArticleToolsBlock.onArticleToolSelected, passing the
 * article, block and tool captured at construction. The view that was clicked plays no part, so
 * one instance serves each article and tool pairing.
 */
package app.article.ui;

import android.view.View;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

public final class ArticleToolsSelectionListener implements View.OnClickListener {
    public final Article article;
    public final ArticleToolsBlock block;
    public final ArticleToolsBlock.ArticleToolsListener tool;

    public ArticleToolsSelectionListener(Article article2, ArticleToolsBlock articleToolsBlock, ArticleToolsBlock.ArticleToolsListener tool2) {
        this.article = article2;
        this.block = articleToolsBlock;
        this.tool = tool2;
    }

    @Override
    public final void onClick(View view) {
        ArticleToolsBlock.onArticleToolSelected(this.article, this.block, this.tool);
    }
}
