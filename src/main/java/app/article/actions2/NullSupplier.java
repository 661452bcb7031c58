/*
 * Kotlin no-argument function that always returns null. Reading the placeholder field first makes
 * sure ArticleDetailsView is initialized.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    @Override
    public final Object invoke() {
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        return null;
    }
}
