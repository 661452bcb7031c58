package com.evsanor.pressreader.android.newspaperview;

import functional.ThrowingRunnable;

/**
 * Running this does nothing beyond reading a static constant.
 */
public final class NoOpRunnable implements ThrowingRunnable {
    @Override
    public final void run() {
        int snapThreshold = BaseRenderView.SNAP_THRESHOLD;
    }
}
