/*
 * Stops the NewspaperView's scroller by calling scroller.stop each time it runs.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

public final class StopRunnable implements Runnable {
    public final NewspaperView view;

    public StopRunnable(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scroller.stop();
    }
}
