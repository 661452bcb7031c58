package app.analytics3;

import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;

/**
 * Runs after a radio page preview image has been delivered, and redraws the fog over the parts
 * of the page that are not being read. The target must be a RadioPagePreview.
 */
public final class ImageLoadCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ImageLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RadioPagePreview) target).updateFog();
    }
}
