/*
 * Passes the element's full text, unchanged, into the shared BooleanFlag holder, overwriting any
 * earlier value.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.BooleanFlag;

public final class ServiceNameListener implements EndTextElementListener {
    public final BooleanFlag result;

    public ServiceNameListener(BooleanFlag result){
        this.result = result;
    }

    @Override
    public final void end(String s) {
        result.value = s;
    }
}
