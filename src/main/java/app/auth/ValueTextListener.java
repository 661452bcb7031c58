/*
 * Puts the text of an ended XML element into a shared holder; each call overwrites the value from
 * the previous call.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ValueTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public ValueTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
