/*
 * Applies a translated article to ArticleDetailsView. The translation replaces the shown article,
 * and its images are rebuilt from the untranslated originals with translated captions and credits.
 * The view is then rebound, the "translated into" label is set and the translation state is stored
 * as a Success holding TRUE.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.article.Article;
import app.article.ArticleImage;
import app.core.Result;
import app.resources.TranslationLanguages;
import dates.DateFormats;
import functional.ThrowingConsumer;
import tuples.CompositeKey;

public final class TranslatedArticleConsumer implements ThrowingConsumer {
    public final ArticleDetailsView detailsView;
    public final TranslationLanguages.Language language;

    public TranslatedArticleConsumer(ArticleDetailsView detailsView, TranslationLanguages.Language language) {
        this.detailsView = detailsView;
        this.language = language;
    }

    @Override
    public final void accept(Object obj) {
        Article translated = (Article) obj;
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView detailsView = this.detailsView;
        // The original language is copied over from the article being replaced, because the view's
        // article reference is swapped on the next line.
        translated.originalLanguage = detailsView.article.originalLanguage;
        detailsView.article = translated;
        ArrayList list = new ArrayList<>();
        for (ArticleImage image : (ArrayList<ArticleImage>) detailsView.article.getImages()) {
            ArticleImage mainImage = detailsView.mainImage;
            // A translated image with the main image's id replaces the main image with a copy that
            // carries the translated caption and credit, and the main image is redrawn.
            if (mainImage != null && image.id == mainImage.id) {
                ArticleImage copy = new ArticleImage(mainImage);
                copy.caption = image.caption;
                copy.credit = image.credit;
                detailsView.mainImage = copy;
                detailsView.showMainImage(detailsView.getImageMaxWidth());
            }
            ArrayList originalImages = detailsView.originalImages;
            if (originalImages != null) {
                for (ArticleImage original : (ArrayList<ArticleImage>) originalImages) {
                    String originalKey = original.getKey();
                    String key = image.getKey();
                    SimpleDateFormat dateFormat = DateFormats.DEFAULT;
                    // Keys match when both are null or empty, or when they are equal ignoring
                    // case. For example, "IMG1" and "img1" match and "" and null match, but "" and
                    // "a" do not. Each match adds a copy of the original with the translated
                    // caption and credit.
                    if (TextUtils.isEmpty(originalKey) && TextUtils.isEmpty(key) || !TextUtils.isEmpty(originalKey) && originalKey.equalsIgnoreCase(key)) {
                        ArticleImage copy = new ArticleImage(original);
                        copy.caption = image.caption;
                        copy.credit = image.credit;
                        list.add(copy);
                    }
                }
            }
        }
        // When no key matched, images are paired by position if the original and translated counts
        // are equal; otherwise the translated images are used unchanged.
        if (list.isEmpty()) {
            if (detailsView.originalImages != null && detailsView.article.getImages().size() == detailsView.originalImages.size()) {
                for (int i = 0; i < detailsView.article.getImages().size(); i++) {
                    ArticleImage image = (ArticleImage) detailsView.article.getImages().get(i);
                    ArticleImage copy = new ArticleImage((ArticleImage) detailsView.originalImages.get(i));
                    copy.caption = image.caption;
                    copy.credit = image.credit;
                    list.add(copy);
                }
            } else {
                list.addAll(detailsView.article.getImages());
            }
        }
        Article article = detailsView.article;
        article.images = list;
        detailsView.images = article.getImages();
        // originalImages is cleared after use, so a later call on this view skips key and position
        // matching. Apart from the main image, it then falls back to the translated images.
        detailsView.originalImages = null;
        detailsView.bindHeader();
        detailsView.bindBody();
        detailsView.gallery.setImages(detailsView.images, detailsView.mainImage, detailsView.imageLoader, detailsView.getImageMaxWidth());
        detailsView.updateLayout();
        ArticleImage mainImage = detailsView.mainImage;
        if (mainImage != null) {
            list.add(0, mainImage);
        }
        TranslationLanguages.Language language = this.language;
        // For example, isoCode "fr" with an English default locale puts "French" into the
        // translated_into text.
        String string = detailsView.getContext()
                .getString(R.string.translated_into, new Locale(language.isoCode).getDisplayLanguage(Locale.getDefault()));
        ((TextView) detailsView.findViewById(R.id.tv_translated_into)).setText(string);
        Result.Success state = new Result.Success<>(Boolean.TRUE, false);
        detailsView.toolbar.setTranslationState(state, detailsView.article);
        // The state is keyed by the translated article's content key and the language code, the
        // same form of key that ArticleLoadErrorHandler uses for a failure.
        detailsView.translationStates.put(new CompositeKey<>(detailsView.article.getContentKey(), language.code), state);
    }
}
