/*
 * Clears the article's text selection when the popup it is attached to is dismissed, however that
 * dismissal happened.
 */
package app.reader.views;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.view.ArticleText;

public final class DismissCallback implements DialogInterface.OnDismissListener
{
    public final ArticleText articleText;

    public DismissCallback(final ArticleText articleText)
    {
        this.articleText = articleText;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        articleText.clearSelection();
    }
}
