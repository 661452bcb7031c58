/*
 * Error callback for a failed article load in a given language. It records a Success result
 * holding FALSE as the translation state, both on the toolbar and in the view's state cache, and
 * then shows a connection-error alert.
 */
package app.article.actions2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.core.AlertHelper;
import app.core.Result;
import app.resources.TranslationLanguages;
import functional.ThrowingConsumer;
import tuples.CompositeKey;

public final class ArticleLoadErrorHandler implements ThrowingConsumer {
    public final ArticleDetailsView detailsView;
    public final TranslationLanguages.Language language;

    public ArticleLoadErrorHandler(ArticleDetailsView detailsView, TranslationLanguages.Language language) {
        this.detailsView = detailsView;
        this.language = language;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView detailsView = this.detailsView;
        // The same state object goes to the toolbar and to the cache, so both report the same
        // value.
        Result.Success state = new Result.Success<>(Boolean.FALSE, false);
        detailsView.toolbar.setTranslationState(state, detailsView.article);
        // The key is the article's content key plus the language code, so the result is remembered
        // per article and per language.
        detailsView.translationStates.put(new CompositeKey<>(detailsView.article.getContentKey(), this.language.code), state);
        AlertHelper userNotification = detailsView.getUserNotification();
        Context context = detailsView.getContext();
        String string = detailsView.getContext().getResources().getString(R.string.error_connection);
        String message = error.getMessage();
        // The alert title is the error_connection string and its message is the throwable's
        // message, which may be null.
        AlertHelper.createAlert(context, string, message).show();
    }
}
