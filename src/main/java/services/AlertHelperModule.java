package services;

import app.core.AlertHelper;
import ct.d_2;

/**
 * Provides the app's single AlertHelper.
 */
public final class AlertHelperModule implements d_2 {

    public static final class InstanceHolder {
        public static final AlertHelperModule INSTANCE = new AlertHelperModule();
    }

    @Override
    public final Object get() {
        return AlertHelper.INSTANCE;
    }
}
