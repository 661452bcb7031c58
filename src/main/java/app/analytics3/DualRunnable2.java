/*
 * Runnable whose mode selects one of two actions on the target. Mode 0 opens the owning
 * NewspaperView's issue through its issue actions. Any other mode releases the TextViewDialog's
 * outer view, then shows the connectivity monitor on the router fragment found for that view's
 * context.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.di4.PressReaderApp;
import app.navigation.NavigationController;
import app.textview.TextViewDialog;

public final class DualRunnable2 implements Runnable {
    public final int mode;
    public final Object target;

    public DualRunnable2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        // The target's runtime type must match the mode, otherwise the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                NewspaperView newspaperView = ((NewspaperView.ArticleLinkListener) obj).owner;
                newspaperView.issueActions.open(newspaperView.issue);
                break;
            default:
                TextViewDialog.JsBridge jsBridge = (TextViewDialog.JsBridge) obj;
                // The release comes before the router lookup, so the monitor is shown only after
                // the dialog content has been released.
                jsBridge.outer.release();
                RouterFragment router = NavigationController.Companion.getRouterFragment(jsBridge.outer.getContext());
                PressReaderApp.getInstance().getConnectivityMonitor().show(router);
                break;
        }
    }
}
