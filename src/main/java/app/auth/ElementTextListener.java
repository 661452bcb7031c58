/*
 * Stores the text of an ended XML element in a shared holder, replacing the holder's earlier value
 * on each call.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ElementTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public ElementTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
