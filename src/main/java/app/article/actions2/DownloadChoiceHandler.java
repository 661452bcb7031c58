/*
 * Menu choice handler that deletes the article's collections. It shows a progress dialog, records
 * the deletion in analytics, sends the delete request for the article's headline and runs
 * DismissDialogsTask when the request completes on the main thread. The subscription goes into
 * ralraRo.disposables, so clearing that bag also ends it.
 */
package app.article.actions2;

import android.app.ProgressDialog;
import android.content.Context;

import com.guardian.editions.R;

import app.analytics.AnalyticsTracker;
import app.article.Article;
import app.catalog.loaders.CollectionsApi;
import app.di4.PressReaderApp;
import app.menu.MenuItem2;
import observers.ConsumerObserver;
import reactive.CompletableTask;
import schedulers.UiSchedulers;

public final class DownloadChoiceHandler implements MenuItem2.PermissionListener {
    public final RalraRo ralraRo;
    public final Article article;

    public DownloadChoiceHandler(RalraRo ralraRo, Article article) {
        this.ralraRo = ralraRo;
        this.article = article;
    }

    @Override
    public final void onSelected(int i) {
        RalraRo ralraRo = this.ralraRo;
        Context context = ralraRo.themedContext;
        // The dialog has no title, is indeterminate and shows only the dlg_processing text.
        ProgressDialog dialog = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), true);
        dialog.show();
        AnalyticsTracker analytics = PressReaderApp.getInstance().analyticsManager;
        Article article = this.article;
        analytics.trackArticleDeleted(article);
        CompletableTask request = CollectionsApi.deleteCollections(ralraRo.service, article.getHeadline()).observeOn(UiSchedulers.main());
        // ralraRo must be a SmartPopupWindow for this cast; DismissDialogsTask gets both it and
        // the progress dialog.
        ConsumerObserver observer = new ConsumerObserver(new DismissDialogsTask((SmartPopupWindow) ralraRo, dialog));
        request.subscribe(observer);
        ralraRo.disposables.add(observer);
    }
}
