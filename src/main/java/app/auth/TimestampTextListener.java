/*
 * Records the text of an ended XML element in the shared holder, with each later element
 * overwriting earlier text.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class TimestampTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public TimestampTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
