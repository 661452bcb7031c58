/*
 * Cancel listener that drops the presenter's reference to its progress dialog once that dialog has
 * been cancelled.
 */
package app.article.actions2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter;

public final class ClearDialogListener implements DialogInterface.OnCancelListener {

    public final ArticlePopupPresenter view;

    public ClearDialogListener(ArticlePopupPresenter controller) {
        this.view = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Only the reference is cleared; the dialog is already being cancelled.
        this.view.progressDialog = null;
    }
}
