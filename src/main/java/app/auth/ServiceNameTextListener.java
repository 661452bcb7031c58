package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

/**
 * Copies the element's text into the holder, replacing any earlier value.
 */
public final class ServiceNameTextListener implements EndTextElementListener {
    public final BooleanFlag holder;

    public ServiceNameTextListener(BooleanFlag booleanFlag) {
        this.holder = booleanFlag;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
