/*
 * Holds the copy-article dialog that owns a view, so the view's callback can reach that dialog.
 */
package app.actions;

import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleDialog;
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;

public final class CopyArticleCallback implements CopyArticleView.Callback {
    public final CopyArticleDialog owner;

    public CopyArticleCallback(CopyArticleDialog owner) {
        this.owner = owner;
    }
}
