/*
 * Loads collection data for a popup and opens the next step on the main thread, choosing its path
 * by whether an article was given. With an article, two loads run together and are merged before
 * ArticleSaveRunnable shows the collection dialog. Without one, only the collection list is loaded
 * and handed to JsonLoadConsumer. Each subscription is added to ralraRo.disposables so it can be
 * cleared together with the popup.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

import app.article.Article;
import articles.ArticleSet;
import disposables.DisposableBag;
import handlers.Callbacks;
import io.CollectionsRepository;
import merging.CollectionsMerger;
import observers.ConsumerObserver;
import observers.ErrorConsumerObserver;
import operators.SingleCompletion;
import reactive.CompletableTask;
import reactive.SingleTask;
import schedulers.UiSchedulers;

public final class ArticleLoadRunnable implements Runnable {
    public final RalraRo ralraRo;
    public final Article article;
    public final Set subjects;
    public final ArticleSet callbacks;

    public ArticleLoadRunnable(Article article, RalraRo ralraRo, ArticleSet callbacks, Set subjects) {
        this.ralraRo = ralraRo;
        this.article = article;
        this.subjects = subjects;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        RalraRo ralraRo = this.ralraRo;
        DisposableBag disposables = ralraRo.disposables;
        Article article = this.article;
        Set subjects = this.subjects;
        ArticleSet callbacks = this.callbacks;
        if (article != null) {
            Service service = ralraRo.service;
            String headline = article.getHeadline();
            // zip combines the article's own collections, looked up by headline, with the full
            // collection list, and CollectionsMerger merges the two results.
            SingleTask zipped = SingleTask.zip(CollectionsRepository.loadArticleCollections(service, headline), ralraRo.collectionSource.loadCollections(ralraRo.service), new CollectionsMerger(ralraRo));
            // Only completion is observed, and the callback runs on the main thread because
            // ArticleSaveRunnable opens a dialog.
            CompletableTask completable = new SingleCompletion<>(zipped).observeOn(UiSchedulers.main());
            ConsumerObserver observer = new ConsumerObserver(new ArticleSaveRunnable(article, ralraRo, callbacks, subjects));
            completable.subscribe(observer);
            disposables.add(observer);
        } else {
            SingleTask collections = ralraRo.collectionSource.loadCollections(ralraRo.service).observeOn(UiSchedulers.main());
            Callbacks.MissingErrorHandler errorHandler = Callbacks.MISSING_ERROR_HANDLER;
            // ralraRo is cast to SmartPopupWindow here, so this path needs that subtype.
            ErrorConsumerObserver observer = new ErrorConsumerObserver<>(new JsonLoadConsumer((SmartPopupWindow) ralraRo, subjects, callbacks), errorHandler);
            collections.subscribe(observer);
            disposables.add(observer);
        }
    }
}
