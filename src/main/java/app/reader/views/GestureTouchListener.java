/*
 * Turns raw touch events on a view into pinch, double tap, single tap and horizontal swipe
 * callbacks for subclasses to override. onTouch tracks two-finger distance itself in PinchState
 * and hands the remaining events to a GestureDetector whose listener calls back into this class.
 * The base onSingleTap and onPinchZoomOut throw NullPointerException when reached, so subclasses
 * that receive those gestures override them.
 */
package app.reader.views;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.logging.Logger;

public class GestureTouchListener implements View.OnTouchListener
{
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public final boolean onDoubleTap(final MotionEvent ev)
        {
            onDoubleTapped();
            // Returning false reports the double tap as not consumed.
            return false;
        }

        @Override
        public final boolean onSingleTapUp(final MotionEvent ev)
        {
            GestureTouchListener.this.onSingleTap(ev);
            return super.onSingleTapUp(ev);
        }

        @Override
        public final boolean onFling(final MotionEvent e1,
                                     final MotionEvent e2,
                                     final float velocityX,
                                     final float velocityY)
        {
            // Any exception while reading the two events, such as a null first event, is logged
            // and the fling ignored.
            try
            {
                final float diffY = e2.getY() - e1.getY();
                final float diffX = e2.getX() - e1.getX();

                // Counts only mostly horizontal moves longer than 100 with x velocity above 100;
                // e.g. dx 150, dy 40, vx 300 calls onSwipeRight, and dx -150 calls onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)
                        && Math.abs(diffX) > 100.0f
                        && Math.abs(velocityX) > 100.0f)
                {
                    if (diffX > 0.0f)
                    {
                        onSwipeRight();
                    }
                    else
                    {
                        onSwipeLeft();
                    }
                }
            }
            catch (final Exception e)
            {
                Logger.error(e);
            }

            return false;
        }
    }

    public final PinchState pinchState = new PinchState();
    /**
     * Built once per instance at field initialisation, with the inner listener bound to this
     * object.
     */
    public final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

    public void onSingleTap(final MotionEvent e)
    {
        throw null;
    }

    public void onPinchZoomOut()
    {
        throw null;
    }

    public void onDoubleTapped()
    {
    }

    public void onSwipeRight()
    {
    }

    public void onSwipeLeft()
    {
    }

    /**
     * Pinch bookkeeping kept across touch events; startDistance is set to -1 after a lift or a
     * fired pinch, and starts at 0 with isPinching false.
     */
    public final class PinchState
    {
        public int pointerCount;
        public boolean isPinching;
        public int startDistance;

        /**
         * Truncated distance between the first two pointers, e.g. (0,0) and (30,40) give 50; the
         * event must hold at least two pointers.
         */
        public static int getPinchDistance(final MotionEvent event)
        {
            final float x1 = event.getX(0);
            final float x2 = event.getX(1);
            final float y1 = event.getY(0);
            final float y2 = event.getY(1);
            final float diffX = x1 - x2;
            final float diffY = y1 - y2;
            return (int) Math.sqrt(diffY * diffY + diffX * diffX);
        }
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final PinchState gesture = this.pinchState;
        gesture.pointerCount = event.getPointerCount();

        // 261: second pointer down
        if (event.getAction() == 261)
        {
            // pointerCount already includes the finger going down, so a second finger makes it 2.
            if (gesture.pointerCount > 1)
            {
                pinchState.isPinching = true;
                pinchState.startDistance = PinchState.getPinchDistance(event);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // A final finger lift ends any pinch and marks the start distance as unset.
            pinchState.isPinching = false;
            pinchState.startDistance = -1;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE
                && gesture.isPinching
                && gesture.pointerCount > 1
                && gesture.startDistance != -1
                && Math.abs(gesture.startDistance - PinchState.getPinchDistance(event)) > 100)
        {
            // Resetting before the callback makes one pinch fire only once; another needs a new
            // second-finger-down.
            pinchState.isPinching = false;
            pinchState.startDistance = -1;
            onPinchZoomOut();
            // This move never reaches the gesture detector.
            return false;
        }

        // Every other event, including pinch moves below the threshold, goes to the detector.
        gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own touch handling run too.
        return false;
    }
}
