// Stands for the project's delayed focus task: kind 1 opens the soft keyboard on the focused field of a view that has just asked for focus.
package gq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class DelayedFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedFocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown focus task kind " + kind);
        }
        View view = (View) target;
        // The field focused just before the delay gets the keyboard; without one, the view itself.
        View focused = view.findFocus();
        View field = focused != null ? focused : view;
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
