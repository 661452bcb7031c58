// Hidden name for a merged posted Runnable (R8 class merging): kind 1 hands a hotspot (status, changed) result on to the publications hub view model.
package com.braze.ui.inappmessage;

import android.util.Pair;

import app.hub.PublicationsHubViewModel;

public final class i_2 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public i_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 1:
                ((PublicationsHubViewModel) target).onHotspotResult((Pair<Object, Boolean>) argument);
                return;
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
