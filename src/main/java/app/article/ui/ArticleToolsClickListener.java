/*
 * Click listener that forwards any click to ArticleToolsBlock.onToolSelected with the block and
 * tool captured at construction; the clicked view is ignored.
 */
package app.article.ui;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

public final class ArticleToolsClickListener implements View.OnClickListener {
    public final ArticleToolsBlock block;
    public final ArticleToolsBlock.ArticleToolsListener tool;

    public ArticleToolsClickListener(ArticleToolsBlock block, ArticleToolsBlock.ArticleToolsListener tool) {
        this.block = block;
        this.tool = tool;
    }

    @Override
    public final void onClick(View view) {
        ArticleToolsBlock.onToolSelected(this.block, this.tool);
    }
}
