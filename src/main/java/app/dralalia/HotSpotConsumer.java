/*
 * Consumer whose action is chosen by type, with target holding the object it acts on. Type 0
 * treats target as a hotspot floating button and refreshes its icon from the app-wide hotspot
 * controller's current status. Any other type treats target as an OAuth dialog bridge and the
 * consumed value as a BooleanFlag, and opens the flag's payload as a deep link when one is
 * present.
 */
package app.dralalia;

import android.app.Dialog;
import android.util.Pair;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;

import app.auth.oauth.OAuthDialog;
import app.core.BooleanFlag;
import app.di4.PressReaderApp;
import hotzonestatus.HotSpotStatus;
import app.navigation.NavigationController;
import functional.ThrowingConsumer;

public final class HotSpotConsumer implements ThrowingConsumer {
    public final int type;
    public final Object target;

    public HotSpotConsumer(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // The consumed value is unused here: the state always comes from the controller,
                // and the second element of the pair is always false.
                HotSpotStatus hotSpotStatus = new HotSpotStatus(PressReaderApp.getInstance().getHotspotController().getCurrentStatus().state);
                ((HotSpotFloatingButton) obj2).updateIcon(new Pair<>(hotSpotStatus, false));
                return;
            default:
                OAuthDialog.NativeBridge nativeBridge = (OAuthDialog.NativeBridge) obj2;
                BooleanFlag booleanFlag = (BooleanFlag) obj;
                // A null payload leaves nothing to open, so the event is dropped without any
                // action.
                if (booleanFlag.value != null) {
                    Dialog dialog = nativeBridge.dialog;
                    // Both routers are resolved from the dialog's context, so the dialog must
                    // still hold a usable context when this runs.
                    PressReaderApp.getInstance().getConnectivityMonitor().openDeepLink(navigation.NavigationController.NavigatorHelper.getMainRouter(dialog.getContext()), navigation.NavigationController.NavigatorHelper.getSecondaryRouter(dialog.getContext()), (DeepLinkItem) booleanFlag.value);
                    return;
                }
                return;
        }
    }
}
