/*
 * Consumer that logs each throwable it receives through ErrorLog, plus a static hash combiner.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functional.ThrowingConsumer;
import logging.ErrorLog;

public final class ErrorLogConsumer2 implements ThrowingConsumer {
    /**
     * Integer.hashCode returns the value itself, so the result is (value + offset) * multiplier
     * with int overflow wrapping silently. For example, 3, 1 and 31 give 124.
     */
    public static int combineHash(int value, int offset, int multiplier) {
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ErrorLog.log(error);
    }
}
