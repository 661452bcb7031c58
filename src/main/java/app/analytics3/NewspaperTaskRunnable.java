package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * A reader task posted to the main thread: mode 0 lays the pages out again (after the issue's
 * page sets arrived); any other mode only redraws the controls. Nothing runs once the reader is
 * finishing.
 */
public final class NewspaperTaskRunnable implements Runnable {
    public final int mode;
    public final NewspaperView view;

    public NewspaperTaskRunnable(int mode, NewspaperView view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.isFinishing()) {
            return;
        }
        if (this.mode == 0) {
            this.view.updateLayout();
        } else {
            this.view.updateControls(false);
        }
    }
}
