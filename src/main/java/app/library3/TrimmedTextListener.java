package app.library3;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.catalog.loaders.HostResolver;

/**
 * Takes an element's text without surrounding white space. Kind 1 makes a non-empty text the
 * delivery host of the HostResolver target.
 */
public final class TrimmedTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public TrimmedTextListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String text) {
        String value = text == null ? null : text.trim();
        if (kind == 1 && !TextUtils.isEmpty(value)) {
            ((HostResolver) target).host = value;
        }
    }
}
