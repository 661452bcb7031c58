/*
 * Callback that receives touch events through handleTouch.
 */
package app.reader.views;

import android.view.MotionEvent;

public interface TouchListener {

    void handleTouch(MotionEvent ev);
}
