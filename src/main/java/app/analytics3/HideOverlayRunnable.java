/*
 * Hides the NewspaperView's overlay view each time it runs by calling setVisible with false.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

public final class HideOverlayRunnable implements Runnable {
    public final NewspaperView view;

    public HideOverlayRunnable(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.overlayView.setVisible(false);
    }
}
