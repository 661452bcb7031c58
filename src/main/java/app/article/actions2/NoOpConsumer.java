/*
 * Consumer that takes a ToggleHolder result and changes no state; ArticleClickHandler uses it as
 * the success callback of an unfollow request. A value of another type throws ClassCastException.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functional.ThrowingConsumer;
import profile.ToggleHolder;

public final class NoOpConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object obj) {
        ToggleHolder result = (ToggleHolder) obj;
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    }
}
