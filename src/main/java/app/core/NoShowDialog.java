/*
 * Dialog subclass whose show() does nothing, so calling it never puts the dialog on screen.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.b_2;

public final class NoShowDialog extends b_2 {
    @Override // android.app.Dialog, androidx.appcompat.app.b_2
    public final void show() {
    }

    public NoShowDialog(Context context, int theme) {
        super(context, theme);
    }
}
