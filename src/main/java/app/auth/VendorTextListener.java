/*
 * Keeps the text of the most recently ended XML element in a shared holder, overwriting earlier
 * text.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class VendorTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public VendorTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
