/*
 * Stores the element's text in the shared holder; mode 0 and every other mode take the same path,
 * so mode never changes the result.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ValueElementListener implements EndTextElementListener {
    public final BooleanFlag result;
    public final int mode;

    public ValueElementListener(BooleanFlag result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void end(String s) {
        switch (mode) {
            case 0:
            default:
                result.value = s;
                return;
        }
    }
}
