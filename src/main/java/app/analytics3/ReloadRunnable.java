/*
 * Calls the NewspaperView's reload with null as the first argument and all three flags set to
 * true.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

public final class ReloadRunnable implements Runnable {
    public final NewspaperView view;

    public ReloadRunnable(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reload(null, true, true, true);
    }
}
