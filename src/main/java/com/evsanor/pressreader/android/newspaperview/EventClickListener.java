/*
 * Posts a new ConfigChangedEvent on the shared event bus on every click, whatever view was
 * clicked.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import bus.EventBus;
import app.analytics3.ScreenTimeoutActivity;

public final class EventClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        EventBus.instance.post(new ScreenTimeoutActivity.ConfigChangedEvent());
    }
}
