/*
 * When run, posts a NewspaperTaskRunnable in mode 0 for the same NewspaperView through d1_2.a, so
 * that work runs in a later pass instead of immediately.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

public final class ViewPostRunnable implements Runnable {
    public final NewspaperView view;

    public ViewPostRunnable(NewspaperView newspaperView) {
        this.view = newspaperView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NewspaperView newspaperView = this.view;
        com.google.android.gms.internal.play_billing.d1_2.a();
        com.google.android.gms.internal.play_billing.d1_2.a.post(new NewspaperTaskRunnable(0, newspaperView));
    }
}
