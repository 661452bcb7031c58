/*
 * On each element end, puts the element's text into the shared holder, overwriting the previous
 * value.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class TextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public TextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
