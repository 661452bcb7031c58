/*
 * Writes the text of an ended XML element into a shared holder, replacing any value stored
 * earlier.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class SocialTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public SocialTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
