/*
 * Applies a freshly loaded copy of an article to the one already shown in ArticleDetailsView, then
 * rebinds the view. Fields are copied onto the existing Article object instead of replacing it, so
 * anything holding detailsView.article sees the new data. The reloaded copy itself is written to
 * the app's article store.
 */
package app.article.actions2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.article.Article;
import app.article.ui.ArticleVotePanel;
import app.di4.PressReaderApp;
import functional.ThrowingConsumer;

public final class ArticleReloadConsumer implements ThrowingConsumer {
    public final ArticleDetailsView detailsView;
    public final boolean forceImages;

    public ArticleReloadConsumer(ArticleDetailsView detailsView, boolean forceImages) {
        this.detailsView = detailsView;
        this.forceImages = forceImages;
    }

    @Override
    public final void accept(Object obj) {
        Article reloaded = (Article) obj;
        ArticleDetailsView detailsView = this.detailsView;
        // reloading is cleared before any rebinding takes place.
        detailsView.reloading = false;
        Article article = detailsView.article;
        // Reading progress is reset to 0 on every reload.
        article.readingProgress = 0.0F;
        article.title = reloaded.title;
        article.subtitle = reloaded.subtitle;
        article.byline = reloaded.byline;
        article.section = reloaded.section;
        article.blocks = reloaded.blocks;
        article.summary = reloaded.summary;
        article.pageNumber = reloaded.pageNumber;
        article.images = reloaded.images;
        article.commentCount = reloaded.commentCount;
        article.voteCount = reloaded.voteCount;
        article.tags = reloaded.tags;
        article.authors = reloaded.authors;
        article.keywords = reloaded.keywords;
        article.sourceName = reloaded.sourceName;
        // A language is overwritten only when the reloaded value is non-empty. For example, a
        // reloaded language of "" leaves an existing "en" in place; the same rule applies to
        // originalLanguage.
        if (!TextUtils.isEmpty(reloaded.language)) {
            article.language = reloaded.language;
        }
        if (!TextUtils.isEmpty(reloaded.originalLanguage)) {
            article.originalLanguage = reloaded.originalLanguage;
        }
        article.layout = reloaded.layout;
        detailsView.bindArticle(detailsView.article, detailsView.mainImage);
        detailsView.showMainImage(detailsView.getImageMaxWidth());
        detailsView.bindHeader();
        detailsView.bindBody();
        ArticleVotePanel votePanel = detailsView.votePanel;
        if (votePanel != null) {
            votePanel.refresh();
        }
        // The gallery is reset only for an untranslated article or when forceImages is set.
        // Otherwise a translated view keeps the images with translated captions set by
        // TranslatedArticleConsumer.
        if (!detailsView.isTranslated() || this.forceImages) {
            detailsView.gallery.setImages(detailsView.images, detailsView.mainImage, detailsView.imageLoader, detailsView.getImageMaxWidth());
        }
        // The store receives the reloaded object, not the merged article shown on screen.
        PressReaderApp.getInstance().articleStore.get().update(reloaded);
        detailsView.toolbar.onArticleReloaded(detailsView.article);
        detailsView.updateLayout();
    }
}
