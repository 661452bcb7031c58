package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import logging.Logger;

/**
 * ScaleGestureDetector that logs an IllegalArgumentException thrown while handling a touch event
 * instead of letting it crash the app.
 */
public final class SafeScaleGestureDetector extends ScaleGestureDetector {

    public SafeScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }

    /**
     * A swallowed IllegalArgumentException makes this return false, so the event counts as not
     * consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);

        } catch (IllegalArgumentException e) {
            Logger.log(e);
        }

        return false;
    }
}
