/*
 * Scale-gesture detector that logs and ignores an IllegalArgumentException thrown while processing
 * a touch event.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import xz.Logger;

public final class ZoomGestureDetector extends ScaleGestureDetector {

    public ZoomGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.logError(e);
            return false;
        }
    }
}
