/*
 * Floating action button that shows the hotspot controller's status. It hides when the
 * configuration disables or restricts hotspots, when the status code is 0 or missing, or when the
 * device is offline; otherwise it tints its icon by status code. It subscribes to network changes
 * at construction and to controller status while attached, keeping both subscriptions in one
 * DisposableBag that each detach disposes. Activity lifecycle callbacks are registered on the
 * Application at construction and unregistered on detach.
 */
package com.evsanor.pressreader.android.core.mirovik.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;

import app.core.NetworkUtils;
import app.di4.PressReaderApp;
import disposables.DisposableBag;
import graphics.DrawableTinting;
import app.mirovik.HotspotManager;
import app.dralalia.HotSpotClickListener;
import app.dralalia.HotSpotConsumer;
import app.dralalia.HotSpotLifecycleCallbacks;
import app.dralalia.HotSpotPairConsumer;
import hotzonestatus.HotSpotStatus;
import app.startup.AppConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.guardian.editions.R;
import qt.CallbackSubscriber;

public class HotSpotFloatingButton extends FloatingActionButton {
    public static final int DEFAULT_KIND = 0;
    /**
     * After a detach disposes this bag, the next attach replaces it with a fresh one, since the
     * disposed bag is not reused.
     */
    public DisposableBag disposables = new DisposableBag();

    public HotSpotPairConsumer hotSpotListener;
    public HotSpotLifecycleCallbacks lifecycleCallbacks;

    public HotSpotFloatingButton(Context context) {
        super(context);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. The callbacks are registered on the Application context, which
     * outlives the view, and onDetachedFromWindow unregisters them.
     */
    public final void init(Context context) {
        setOnClickListener(new HotSpotClickListener(this));

        // This subscription is added to the bag, so the first detach disposes it together with the
        // status subscription.
        CallbackSubscriber digitalRightsDisposable = NetworkUtils.observe(new HotSpotConsumer(DEFAULT_KIND, this));
        disposables.add(digitalRightsDisposable);

        // Kept in a field so that every attach subscribes the same consumer to the controller.
        hotSpotListener = new HotSpotPairConsumer(this);

        lifecycleCallbacks = new HotSpotLifecycleCallbacks(this);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The icon is drawn from the controller's current status straight away, so it is correct
     * before any update arrives. The status subscription is added on each attach, in a new bag
     * when the last detach disposed the old one.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Pair<HotSpotStatus, Boolean> currentStatusPair =
                new Pair<>(new HotSpotStatus(PressReaderApp.getInstance().getHotspotController().getCurrentStatus().state), false);
        updateIcon(currentStatusPair);

        if (disposables.disposed) {
            disposables = new DisposableBag();
        }
        disposables.add(PressReaderApp.getInstance().getHotspotController()
                .observeStatus(hotSpotListener));
    }

    @Override
    public final void onDetachedFromWindow() {
        // The subscriptions are disposed before disposeIfUnobserved runs, so this view's own
        // status subscription is already gone when the controller is checked.
        disposables.dispose();

        PressReaderApp.getInstance().getHotspotController().disposeIfUnobserved();

        ((Application) (getContext().getApplicationContext()))
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        super.onDetachedFromWindow();
    }

    /**
     * Called on attach with the controller's current status. Only the status code is read; the
     * Boolean in the pair is never used.
     */
    public final void updateIcon(Pair<HotSpotStatus, Boolean> statusPair) {
        AppConfiguration.HotspotConfig hotspotConfig = PressReaderApp.getInstance().getAppConfiguration().hotspot;
        // The button hides in any of these cases: a null pair, status code 0, hotspots disabled or
        // restricted in the configuration, or no network connection.
        if (hotspotConfig.disabled || hotspotConfig.restricted
                || statusPair == null || statusPair.first.code == 0
                || !NetworkUtils.isConnected()) {
            hide();
            return;
        }

        HotspotManager controller = PressReaderApp.getInstance().getHotspotController();
        HotSpotStatus status = statusPair.first;
        Context context = controller.getContext();
        // The inactive color remains for any code other than 1, 4 or 5.
        int color = context.getResources().getColor(R.color.hotspot_inactive);
        int code = status.code;
        // Codes 4 and 5 mark a restricted hotspot, 1 an active one
        if (code == 4 || code == 5) {
            color = context.getResources().getColor(R.color.hotspot_restricted);
        } else if (code == 1) {
            color = context.getResources().getColor(R.color.hotspot_active);
        }
        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.i_hotspot).mutate();
        DrawableTinting.setTint(drawable, color);

        setImageDrawable(drawable);
        // show comes after the image is set, so a hidden button reappears already carrying the
        // current tint.
        show();
    }
}
