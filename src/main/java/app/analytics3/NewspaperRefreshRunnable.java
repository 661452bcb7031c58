/*
 * Runnable that calls refreshView on the NewspaperView it was built with, each time it is run.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperRefreshRunnable implements Runnable {
    public final NewspaperView view;

    public NewspaperRefreshRunnable(NewspaperView newspaperView) {
        this.view = newspaperView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.refreshView();
    }
}
