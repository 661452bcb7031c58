/*
 * Menu action that creates an ArticleVotePanel for its article, built with the tapped view.
 */
package app.article.actions2;

import android.view.View;

import app.article.Article;
import app.article.ui.ArticleVotePanel;
import disposables.DisposableBag;
import menus.ActionMenu;

public final class ArticleMenuClickListener implements ActionMenu.MenuItemAction {
    public final RalraRo.ItemActions itemActions;
    public final Article article;

    public ArticleMenuClickListener(RalraRo.ItemActions itemActions, Article article) {
        this.itemActions = itemActions;
        this.article = article;
    }

    @Override
    public final void perform(View view) {
        DisposableBag disposables = this.itemActions.outer.disposables;
        Article article = this.article;
        // Creating the panel is the whole effect, and the reference is not kept. The panel
        // receives the outer RalraRo's disposable bag.
        new ArticleVotePanel(article, view, disposables);
    }
}
