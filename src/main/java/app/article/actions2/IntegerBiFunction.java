/*
 * Kotlin two-argument function that casts both arguments to Integer and always returns null.
 * Non-Integer arguments throw ClassCastException.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function2;

public final class IntegerBiFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        Integer second = (Integer) obj2;
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        return null;
    }
}
