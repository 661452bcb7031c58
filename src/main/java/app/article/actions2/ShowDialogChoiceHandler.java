/*
 * Menu choice handler that dismisses the popup and then opens a CopyArticleDialog for the article
 * in the popup's themed context. When themedContext is null the popup is still dismissed but no
 * dialog is shown.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleDialog;

import app.article.Article;
import app.menu.MenuItem2;
import themes.ThemedContext;

public final class ShowDialogChoiceHandler implements MenuItem2.PermissionListener {
    public final RalraRo ralraRo;
    public final Article article;

    public ShowDialogChoiceHandler(RalraRo ralraRo, Article article) {
        this.ralraRo = ralraRo;
        this.article = article;
    }

    @Override
    public final void onSelected(int i) {
        RalraRo ralraRo = this.ralraRo;
        ralraRo.dismiss();
        ralraRo.dismiss();
        ThemedContext themedContext = ralraRo.themedContext;
        if (themedContext != null) {
            new CopyArticleDialog(themedContext, this.article).show();
        }
    }
}
