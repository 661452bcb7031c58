/*
 * Runnable that reads RalraRo.zeroValue into a local and changes no state.
 */
package app.article.actions2;

import functional.ThrowingRunnable;

public final class ResetPositionRunnable implements ThrowingRunnable {
    @Override
    public final void run() {
        int value = RalraRo.zeroValue;
    }
}
