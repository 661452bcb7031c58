/*
 * Carries out a link or action requested from the OAuth dialog's page, then closes the dialog. A
 * non-empty url takes priority and is passed to the dialog's deep-link handler, whose result is
 * consumed by subscribing. Otherwise the action name, matched case-insensitively, opens the
 * hot-spot map (only if hot spots are enabled in the app configuration) or sign-up.
 */
package app.auth.oauth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.v_2;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.di4.AppServices;
import app.dralalia.HotSpotConsumer;
import app.navigation.NavigationController;

public final class UrlActionRunnable implements Runnable
{
    public final OAuthDialog.NativeBridge owner;
    public final String action;
    public final String url;

    public UrlActionRunnable(final OAuthDialog.NativeBridge owner,
                             final String url,
                             final String action)
    {
        this.owner = owner;
        this.url = url;
        this.action = action;
    }

    @Override
    public final void run()
    {
        // Throws NullPointerException here if owner is null.
        owner.getClass();
        final String url = this.url;
        final String action = this.action;
        final OAuthDialog dialog = owner.dialog;

        // TextUtils.isEmpty treats both null and "" as empty, so a blank url falls through to the
        // action checks.
        if (!TextUtils.isEmpty(url))
        {
            dialog.deepLinkHandler.handle(Uri.parse(url))
                    .subscribe(new HotSpotConsumer(1, owner), new v_2());
        }
        else if ("hotspotmap".equalsIgnoreCase(action)
                && AppServices.getInstance().getAppConfiguration().hotSpots.enabled)
        {
            RouterFragment fragment = NavigationController.NavigatorHelper.getRouterFragment(dialog.getContext());
            AppServices.getInstance().getConnectivityMonitor().openFragment(fragment, new Bundle());
        }
        else if ("signup".equalsIgnoreCase(action))
        {
            RouterFragment fragment = NavigationController.NavigatorHelper.getRouterFragment(dialog.getContext());
            AppServices.getInstance().getConnectivityMonitor().openSignUp(fragment, null, -1);
        }
        // Runs on every path, including an unknown action or a disabled hot-spot map, so the
        // dialog always closes.
        dialog.dismiss();
    }
}
