/*
 * Closes the change-password screen in response to view events. Both paths clear the input before
 * dismissing. After a successful change, it first sends a result to the screen's router fragment,
 * when one exists, so another screen can learn the account was updated.
 */
package app.accounts;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.router.ResultSender;
import app.util.BundleUtils;
import app.util.Pair2;

public final class ChangePasswordPresenter implements ChangePasswordView.Listener {

    public final ChangePasswordScreen screen;

    public ChangePasswordPresenter(ChangePasswordScreen changePasswordScreen) {
        this.screen = changePasswordScreen;
    }

    @Override
    public final void onPasswordChanged() {
        ChangePasswordScreen changePasswordScreen = this.screen;
        changePasswordScreen.clearInput();
        RouterFragment routerFragment = changePasswordScreen.getRouterFragment();
        if (routerFragment != null) {
            // The receiver must listen on "account_update_key" and read true from
            // "account_update_value".
            ResultSender.send(BundleUtils.toBundle(new Pair2("account_update_value", (Object) true)), routerFragment, "account_update_key");
        }
        changePasswordScreen.dismiss();
    }

    @Override
    public final void close() {
        ChangePasswordScreen changePasswordScreen = this.screen;
        changePasswordScreen.clearInput();
        changePasswordScreen.dismiss();
    }
}
