/*
 * Saves the text of each ended XML element into the shared holder, so the last element seen wins.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class SignatureTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public SignatureTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
