/*
 * Copies the text of each ended XML element into a shared holder, overwriting whatever value the
 * holder had before.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ArticleTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public ArticleTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
