/*
 * Minimal dialog contract: callers get its Context and can dismiss it.
 */
package app.dialog;

import android.content.Context;

public interface DialogView {

    Context getContext();
    void dismiss();
}
