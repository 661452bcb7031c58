// Hidden name for a merged Runnable lambda (R8 class merging): kind 1 retries TextViewDialog.showInvalidSubscription(message) once posted.
package androidx.car.app;

import app.textview.TextViewDialog;

public final class j_2 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public j_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((TextViewDialog) target).showInvalidSubscription((String) argument);
                return;
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
