package app.analytics3;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.account.AccountFragment;
import app.navigation.NavigatorHelper;
import app.textview.TextViewDialog;

/**
 * Posted when the popup page asks for the account screen: the popup is released and the account
 * screen opens on the activity's main router. The target must be a TextViewDialog.JsBridge.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TextViewDialog dialog = ((TextViewDialog.JsBridge) target).outer;
        dialog.release();
        RouterFragment router = NavigatorHelper.getRouter(dialog.activity);
        if (router != null) {
            router.openFragment(new AccountFragment(), null);
        }
    }
}
