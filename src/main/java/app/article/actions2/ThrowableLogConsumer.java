/*
 * Consumer that logs each throwable it receives through ErrorLog, plus a static hash combiner for
 * style keys.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functional.ThrowingConsumer;
import logging.ErrorLog;
import styles.StyleKey;

public final class ThrowableLogConsumer implements ThrowingConsumer {
    /**
     * Computes (key hash + offset) * multiplier with int overflow wrapping silently; a null key
     * throws NullPointerException.
     */
    public static int combineHash(StyleKey key, int offset, int multiplier) {
        return (key.hashCode() + offset) * multiplier;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ErrorLog.log(error);
    }
}
